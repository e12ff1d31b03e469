// Stand-in for the maker's static logger: prints "[LEVEL] message" to System.err.
package com.bralevo.utils.log;

public class Logger {

    public static void debug(String message) {
        System.err.println("[DEBUG] " + message);
    }

    public static void info(String message) {
        System.err.println("[INFO] " + message);
    }

    public static void warn(String message) {
        System.err.println("[WARN] " + message);
    }

    public static void error(String message) {
        System.err.println("[ERROR] " + message);
    }

    public static Log getLogger(Class<?> owner) {
        return new Log();
    }
}
