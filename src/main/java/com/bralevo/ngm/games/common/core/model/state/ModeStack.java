/*
 * Keeps game modes as a last-in-first-out stack and lets callers look them up or remove them by
 * their exact runtime class. The class lookups scan from the bottom, while iteration runs from the
 * top.
 */
package com.bralevo.ngm.games.common.core.model.state;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Stack;

public class ModeStack implements Iterable<IGameMode> {

    private final Stack<IGameMode> modes = new Stack<>();

    public void push(IGameMode mode) {
        modes.push(mode);
    }

    /**
     * Returns null on an empty stack instead of throwing, so callers must check for null.
     */
    public IGameMode pop() {
        return !modes.isEmpty() ? modes.pop() : null;
    }

    public IGameMode peek() {
        return !modes.isEmpty() ? modes.peek() : null;
    }

    public int size() {
        return modes.size();
    }

    public boolean remove(IGameMode mode) {
        return modes.remove(mode);
    }


    /**
     * Iterates from the top of the stack down to the bottom.
     */
    @Override
    public Iterator<IGameMode> iterator() {
        // Starts the list iterator past the last element and walks backwards, so the most recently
        // pushed mode comes first; remove() deletes the element last returned.
        return new Iterator<IGameMode>() {
            private ListIterator<IGameMode> iter = modes.listIterator(modes.size());

            @Override
            public boolean hasNext() {
                return iter.hasPrevious();
            }

            @Override
            public IGameMode next() {
                return iter.previous();
            }

            @Override
            public void remove() {
                iter.remove();
            }
        };
    }

    /**
     * Matches the exact class with equals, so a subclass of clazz does not count; the scan goes
     * from the bottom mode up.
     */
    public boolean hasMode(final Class<?> clazz) {
        for (IGameMode mode : modes)
            if (mode.getClass().equals(clazz))
                return true;
        return false;
    }

    /**
     * Unchecked cast; it is sound because the mode's class equals clazz. If several modes share
     * the class, the bottom-most one is returned.
     */
    public <T> T getMode(Class<T> clazz) {
        for (IGameMode mode : modes)
            if (mode.getClass().equals(clazz))
                return (T) mode;
        return null;
    }

    /**
     * Removes only the first match by index from the bottom, so with two modes of one class the
     * older one goes and the newer stays.
     */
    public boolean remove(Class<?> clazz) {
        for (int i = 0; i < modes.size(); i++) {
            IGameMode mode = modes.get(i);
            if (mode.getClass().equals(clazz)) {
                modes.remove(i);
                return true;
            }
        }
        return false;
    }

    public void clear() {
        modes.clear();
    }

}
