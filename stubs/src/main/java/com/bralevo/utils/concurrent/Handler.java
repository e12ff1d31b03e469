// Stand-in for the maker's generic handler of one value.
package com.bralevo.utils.concurrent;

public interface Handler<T> {

    void handle(T value);
}
