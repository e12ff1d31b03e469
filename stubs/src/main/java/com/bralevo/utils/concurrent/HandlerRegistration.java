// Stand-in for the maker's handle that removes a registered handler.
package com.bralevo.utils.concurrent;

public interface HandlerRegistration {

    void removeHandler();
}
