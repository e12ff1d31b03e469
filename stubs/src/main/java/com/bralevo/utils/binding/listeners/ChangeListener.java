// Stand-in for the maker's binding listener told the old and the new value.
package com.bralevo.utils.binding.listeners;

import com.bralevo.utils.binding.ObservableValue;

public interface ChangeListener<T> {

    void changed(ObservableValue<? extends T> observable, T oldValue, T newValue);
}
