// Stand-in for the engine's device description: the device type and whether it runs iOS.
package com.bralevo.ngm.uicore.platform.device;

public class DeviceInfo {

    public enum Type { PHONE, TABLET, UNKNOWN }

    private final Type type;
    private final boolean ios;

    public DeviceInfo(Type type, boolean ios) {
        this.type = type;
        this.ios = ios;
    }

    public boolean isIOS() {
        return ios;
    }

    public boolean isPhone() {
        return type == Type.PHONE;
    }

    public boolean isTablet() {
        return type == Type.TABLET;
    }
}
