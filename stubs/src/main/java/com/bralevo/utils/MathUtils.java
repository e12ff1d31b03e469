// Stand-in for the maker's math helpers: rounding.
package com.bralevo.utils;

public class MathUtils {

    public static long round(double value) {
        return Math.round(value);
    }
}
