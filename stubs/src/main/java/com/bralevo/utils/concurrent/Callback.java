// Stand-in for the maker's asynchronous result callback.
package com.bralevo.utils.concurrent;

public interface Callback<T> {

    void onSuccess(T result);

    void onFailure(Throwable cause);
}
