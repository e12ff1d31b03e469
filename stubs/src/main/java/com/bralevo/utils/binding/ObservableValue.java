// Stand-in for the maker's observable value holder.
package com.bralevo.utils.binding;

public interface ObservableValue<T> extends Observable {

    T getValue();
}
