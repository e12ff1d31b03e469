// Stand-in for the maker's binding listener told that a property changed (receives the property).
package com.bralevo.utils.binding.listeners;

public interface InvalidationListener<T> {

    void invalidated(T observable);
}
