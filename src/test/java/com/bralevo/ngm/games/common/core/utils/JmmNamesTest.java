/*
 * Pins the order and spelling of jmm file names. JmmNamesBuilder combines config, base, device and
 * OS lists with a language and a brand, and LocalizationUtils.getLocalizedBrandedJmms adds
 * language and brand variants to a base list.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Project;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class JmmNamesTest {

    @Test
    public void ordersConfigBaseDeviceOsThenLocalizedAndBrandedNames() {
        // The client reports device phone and os ios, which become the _phone and _ios suffixes of
        // the device and OS names.
        Project.init(new GameClient(Map.of("device", "phone", "os", "ios")));
        JmmNamesBuilder builder = new JmmNamesBuilder();
        builder.setConfigJmmNames(new String[] {"config.jmm"});
        builder.setJmmNames(new String[] {"main_en.jmm"});
        builder.setSpecificDeviceJmmNames(new String[] {"ui/main.jmm"});
        builder.setSpecificOsJmmNames(new String[] {"os.jmm"});
        builder.setLanguage("de");
        builder.setBrand("x");

        // Config names come first and get no variants. The rest appear plain, then with _de in
        // place of _en or appended, then all of these again under brand directory x, which gets a
        // leading slash when the name has no directory.
        assertEquals(Arrays.asList("config.jmm", "main_en.jmm", "ui/main_phone.jmm", "os_ios.jmm",
                "main_de.jmm", "ui/main_de.jmm", "os_de.jmm",
                "/x/main_en.jmm", "ui/x/main_phone.jmm", "/x/os_ios.jmm",
                "/x/main_de.jmm", "ui/x/main_de.jmm", "/x/os_de.jmm"), Arrays.asList(builder.getJmmNames()));
    }

    @Test
    public void addsLocalizedNamesOnlyForALanguageOtherThanEnglish() {
        List<String> base = Arrays.asList("a/texts_en.jmm");
        // Any case of English, an empty language and null all add no localized names, and a null
        // or empty brand adds no branded ones. Language and brand are lowercased, as FR and B
        // show.
        for (String language : new String[] {"en", "EN", "", null}) {
            assertEquals(Arrays.asList("a/texts_en.jmm", "a/b/texts_en.jmm"),
                    LocalizationUtils.getLocalizedBrandedJmms(base, language, "B"));
            assertEquals(base, LocalizationUtils.getLocalizedBrandedJmms(base, language, null));
        }
        assertEquals(Arrays.asList("a/texts_en.jmm", "a/texts_fr.jmm"),
                LocalizationUtils.getLocalizedBrandedJmms(base, "FR", ""));
        assertEquals(Arrays.asList("a/texts_en.jmm", "a/texts_fr.jmm", "a/b/texts_en.jmm", "a/b/texts_fr.jmm"),
                LocalizationUtils.getLocalizedBrandedJmms(base, "fr", "b"));
    }
}
