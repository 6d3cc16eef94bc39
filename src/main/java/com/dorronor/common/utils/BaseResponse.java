/*
 * Filled by reflective parsing such as Gson's, as there are no setters; absent fields stay 0 or
 * null.
 */
package com.dorronor.common.utils;

/**
 * The backend's reply: error 0 means success.
 */
public class BaseResponse<T> {
    private int error;
    private String message;
    private T data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
