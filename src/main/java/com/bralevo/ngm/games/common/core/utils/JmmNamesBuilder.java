/*
 * Builds the ordered list of jmm file names to load: base names, then device- and OS-postfixed
 * variants, then localized and branded copies of all of these, with config names put in front
 * last. All four name lists must be set before getJmmNames, since a null list throws when added or
 * iterated. Device type comes from the screen size and the phone flag, OS from the iOS flag.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.utils.log.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JmmNamesBuilder {

    /**
     * Map each enum value to the text inserted before a file's extension.
     */
    private static Map<DeviceTypes, String> devicePostfixes = new HashMap<DeviceTypes, String>();
    private static Map<OsTypes, String> osPostfixes = new HashMap<OsTypes, String>();
    private static final int SCREEN_HEIGHT_LIMIT = 536;

    List<String> configJmmNames;
    List<String> baseJmmNames;
    List<String> specificDeviceJmmNames;
    List<String> specificOsJmmNames;
    String language;
    String brand;

    /**
     * Reused between calls; addLocalizedJmms swaps it for the list LocalizationUtils returns.
     */
    List<String> fullJmmNamesList = new LinkedList<String>();

    static {
        devicePostfixes.put(DeviceTypes.TABLET, "tablet");
        devicePostfixes.put(DeviceTypes.PHONE, "phone");
        devicePostfixes.put(DeviceTypes.SMALL_SCREEN_DEVICE, "small");

        osPostfixes.put(OsTypes.IOS, "ios");
        osPostfixes.put(OsTypes.ANDROID, "android");
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setJmmNames(String[] baseJmmNames) {
        this.baseJmmNames = Arrays.asList(baseJmmNames);
    }

    public void setConfigJmmNames(String[] configJmmNames) {
        this.configJmmNames = Arrays.asList(configJmmNames);
    }

    public void setSpecificDeviceJmmNames(String[] specificDeviceJmmNames) {
        this.specificDeviceJmmNames = Arrays.asList(specificDeviceJmmNames);
    }

    public void setSpecificOsJmmNames(String[] specificOsJmmNames) {
        this.specificOsJmmNames = Arrays.asList(specificOsJmmNames);
    }


    /**
     * Builds fullJmmNamesList anew on each call.
     */
    public String[] getJmmNames() {
        // Order matters: localization copies only what is already in the list, so config names
        // added last stay unlocalized and end up first.
        fullJmmNamesList.clear();
        fullJmmNamesList.addAll(baseJmmNames);
        addSpecificDeviceJmms();
        addSpecificOsJmms();
        addLocalizedJmms();
        addConfigJmms();

        return fullJmmNamesList.toArray(new String[fullJmmNamesList.size()]);
    }

    private void addLocalizedJmms() {
        Logger.info("Localization: ["
                + (language == null ? "default" : language)
                + "]; Brand: ["
                + (brand == null ? "default" : brand) + "]");
        fullJmmNamesList = LocalizationUtils.getLocalizedBrandedJmms(fullJmmNamesList, language, brand);
    }

    private void addSpecificDeviceJmms() {
        IPoint2D res = Device.getDisplay().getScreenSize();

        // Taking the longer side as width and the shorter as height makes the result independent
        // of orientation.
        int width = (int) Math.max(res.y(), res.x());
        int height = (int) Math.min(res.y(), res.x());

        String devicePostfix;

        if (Device.getInfo().isPhone()) {
            // Phones whose short side is under 536 count as small screens, e.g. 800x480 is small
            // and 1280x720 is phone.
            if (height < SCREEN_HEIGHT_LIMIT) {
                devicePostfix = devicePostfixes.get(DeviceTypes.SMALL_SCREEN_DEVICE);
            } else {
                devicePostfix = devicePostfixes.get(DeviceTypes.PHONE);
            }
        } else {
            // Integer division: 1024x480 gives 2, so small; 1600x500 gives 3, so tablet. A zero
            // short side throws ArithmeticException here.
            if (height < SCREEN_HEIGHT_LIMIT && width / height < 3) {
                devicePostfix = devicePostfixes.get(DeviceTypes.SMALL_SCREEN_DEVICE);
            } else {
                devicePostfix = devicePostfixes.get(DeviceTypes.TABLET);
            }
        }

        for (String baseJmmName : specificDeviceJmmNames) {
            fullJmmNamesList.add(addSpecificPostfix(baseJmmName, devicePostfix));
        }
    }

    private String addSpecificPostfix(String baseJmmName, String postfix) {
        // The lookahead matches only the last dot, so ui/button.jmm with tablet becomes
        // ui/button_tablet.jmm; names without a dot are unchanged.
        return baseJmmName.replaceAll("\\.(?=[^\\.]*$)", "_" + postfix + ".");
    }

    private void addConfigJmms() {
        // Index 0 puts config names ahead of every other name.
        fullJmmNamesList.addAll(0, configJmmNames);
    }

    private void addSpecificOsJmms() {
        String osPostfix;

        // Every non-iOS device gets the android postfix.
        if (Device.getInfo().isIOS()) {
            osPostfix = osPostfixes.get(OsTypes.IOS);
        } else {
            osPostfix = osPostfixes.get(OsTypes.ANDROID);
        }

        for (String baseJmmName : specificOsJmmNames) {
            fullJmmNamesList.add(addSpecificPostfix(baseJmmName, osPostfix));
        }
    }

    private enum OsTypes {
        IOS,
        ANDROID
    }

    private enum DeviceTypes {
        TABLET,
        PHONE,
        SMALL_SCREEN_DEVICE
    }
}
