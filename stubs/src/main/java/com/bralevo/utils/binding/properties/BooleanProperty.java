// Stand-in for the maker's boolean property (false by default).
package com.bralevo.utils.binding.properties;

public class BooleanProperty extends ReadOnlyProperty<Boolean> {

    public BooleanProperty() {
        this(false);
    }

    public BooleanProperty(boolean value) {
        super(value);
    }
}
