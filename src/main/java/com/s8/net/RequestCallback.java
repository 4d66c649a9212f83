package com.s8.net;

/**
 * Callback of an http request, called on the request's own thread.
 */
public interface RequestCallback {

    /**
     * The body held "success".
     */
    void onSuccess(int requestCode, String result);

    /**
     * The last attempt failed; result is its body, or null when no body was read.
     */
    void onFailure(int requestCode, String result);
}
