package com.dorronor.common.utils;

/**
 * Receives a parsed reply on the main thread. T, the type argument of the subclass, is the type
 * the reply is parsed into.
 */
public abstract class OnRequestSuccess<T> {

    public void onSuccess(String message, T response) {
    }
}
