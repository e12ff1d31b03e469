/*
 * Adds a list of choices of type T and a current selection to the game limits. The list is only
 * filled in subclasses.
 */
package com.bralevo.ngm.games.common.core.model.user;

import java.util.Comparator;
import java.util.List;

public abstract class SelectableGameLimits<T> extends GameLimits {

    protected List<T> list;
    protected T selected;
    protected Comparator<T> comparator;

    public SelectableGameLimits() {
    }

    public SelectableGameLimits(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    public List<T> getList() {
        return list;
    }

    public T getSelected() {
        return selected;
    }

    /**
     * index must be within the list bounds; list is null until a subclass assigns it.
     */
    public void setSelectedIndex(int index) {
        selected = list.get(index);
    }

    public boolean isSelected() {
        return selected != null;
    }

    @Override
    public void clear() {
        super.clear();
        selected = null;
    }
}
