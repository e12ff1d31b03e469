// Stand-in for the maker's property: holds a value and notifies its listeners when it changes.
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReadOnlyProperty<T> implements ObservableValue<T> {

    private T value;
    private final List<InvalidationListener<?>> invalidationListeners = new ArrayList<>();
    private final List<ChangeListener<? super T>> changeListeners = new ArrayList<>();

    public ReadOnlyProperty() {
    }

    public ReadOnlyProperty(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public void setValue(T newValue) {
        T oldValue = value;
        if (Objects.equals(oldValue, newValue)) {
            return;
        }
        value = newValue;
        for (InvalidationListener<?> listener : new ArrayList<>(invalidationListeners)) {
            ((InvalidationListener<Object>) listener).invalidated(this);
        }
        for (ChangeListener<? super T> listener : new ArrayList<>(changeListeners)) {
            listener.changed(this, oldValue, newValue);
        }
    }

    public void addListener(InvalidationListener<?> listener) {
        invalidationListeners.add(listener);
    }

    public void removeListener(InvalidationListener<?> listener) {
        invalidationListeners.remove(listener);
    }

    public void addListener(ChangeListener<? super T> listener) {
        changeListeners.add(listener);
    }

    public void removeListener(ChangeListener<? super T> listener) {
        changeListeners.remove(listener);
    }
}
