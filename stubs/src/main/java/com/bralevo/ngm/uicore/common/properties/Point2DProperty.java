// Stand-in for the engine's point property: holds an IPoint2D and tells its listeners when it changes.
package com.bralevo.ngm.uicore.common.properties;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.ArrayList;
import java.util.List;

public class Point2DProperty {

    private IPoint2D value = new Point2D();
    private final List<InvalidationListener<?>> listeners = new ArrayList<>();

    public IPoint2D getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(float x, float y) {
        if (x == value.x() && y == value.y()) {
            return;
        }
        value = new Point2D(x, y);
        for (InvalidationListener<?> listener : new ArrayList<>(listeners)) {
            ((InvalidationListener<Object>) listener).invalidated(this);
        }
    }

    public void addListener(InvalidationListener<?> listener) {
        listeners.add(listener);
    }
}
