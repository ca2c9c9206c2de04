package com.talnora.core.callback;

/**
 * Answer of an EfunHttpRequest: the parsed reply, a failure with the server's message (or "" when
 * there is no usable reply), or the cancellation of the request.
 */
public interface EfunHttpRequestCallback<T> {

    void onSuccess(T result);

    void onFailed(String message);

    /**
     * Callers here either ignore a cancellation or report it as a failure with an empty message.
     */
    void onCancelled();
}
