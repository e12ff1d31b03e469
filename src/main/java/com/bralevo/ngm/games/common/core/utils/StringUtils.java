/*
 * Builds random strings of the requested length from 62 digits and ASCII letters using one shared
 * Random; a length below 1 returns null, not an empty string.
 */
package com.bralevo.ngm.games.common.core.utils;

import java.util.Random;

public class StringUtils {

    private static final String ABC="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static Random random=new Random();

    public static String getRandomString(int len)
    {
        String result;
        if (len < 1) {
            result =  null;
        } else {
            char buf[] = new char[len];
            for (int i = 0; i < len; i++) {
                buf[i] = ABC.charAt(random.nextInt(ABC.length()));
            }
            result = new String(buf);
        }
        return result;
    }
}
