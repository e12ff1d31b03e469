// Stand-in for the maker's string helpers: joining.
package com.bralevo.utils;

import java.util.Collection;

public class StrUtils {

    public static String implode(Collection<String> parts, String separator) {
        return String.join(separator, parts);
    }
}
