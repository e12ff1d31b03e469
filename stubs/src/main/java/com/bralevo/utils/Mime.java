// Stand-in for the maker's MIME type constants.
package com.bralevo.utils;

public class Mime {

    public static class Audio {
        public static final String OGG = "audio/ogg";
    }
}
