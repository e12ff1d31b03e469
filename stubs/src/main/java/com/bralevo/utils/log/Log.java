// Stand-in for the maker's named logger; every level is enabled and goes to Logger.
package com.bralevo.utils.log;

public class Log {

    public enum Level {
        DEBUG, INFO
    }

    Log() {
    }

    public boolean hasLevel(Level level) {
        return true;
    }

    public void debug(String message) {
        Logger.debug(message);
    }

    public void info(String message) {
        Logger.info(message);
    }

    public void warn(String message) {
        Logger.warn(message);
    }
}
