// Stand-in for the maker's reflection helpers: class names.
package com.bralevo.utils.reflection;

public class Reflection {

    public static String simpleName(Object object) {
        return object.getClass().getSimpleName();
    }
}
