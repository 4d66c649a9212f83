package com.s8.net;

/**
 * Callback of an http request.
 */
public interface RequestCallback {
}
