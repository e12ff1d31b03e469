// Stand-in for the maker's completed result: either data or an exception.
package com.bralevo.utils.concurrent;

public class Future<T> {

    private final T data;
    private final Throwable exception;

    private Future(T data, Throwable exception) {
        this.data = data;
        this.exception = exception;
    }

    public static <T> Future<T> success(T data) {
        return new Future<>(data, null);
    }

    public static <T> Future<T> failure(Throwable exception) {
        return new Future<>(null, exception);
    }

    public T data() {
        return data;
    }

    public Throwable exception() {
        return exception;
    }

    public boolean hasException() {
        return exception != null;
    }
}
