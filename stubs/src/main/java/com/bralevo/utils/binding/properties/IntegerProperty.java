// Stand-in for the maker's integer property.
package com.bralevo.utils.binding.properties;

public class IntegerProperty extends ReadOnlyProperty<Integer> {

    public IntegerProperty(int value) {
        super(value);
    }
}
