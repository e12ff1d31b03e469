// Stand-in for the maker's exception about bad data; keeps the offending data.
package com.bralevo.exceptions;

public class DataException extends RuntimeException {

    private final Object data;

    public DataException(String message, Object data) {
        super(message);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
