/*
 * Starts each request on a new thread running HttpRequestTask with the arguments unchanged, so the
 * call returns at once and the callback arrives on that thread.
 */
package com.s8.net;

import android.content.Context;

import java.net.URL;
import java.util.Map;

public final class HttpRequestManager {

    /**
     * Runs the GET of HttpRequestTask on a background thread.
     */
    public static void sendRequest(int requestCode, Map params, Context context, RequestCallback callback, URL url, boolean forceRefresh, int retryCount, boolean retryOnFailure) {
        // A new thread per call; nothing here limits how many run at once.
        new Thread(new HttpRequestTask(requestCode, params, context, callback, url, forceRefresh, retryCount, retryOnFailure)).start();
    }
}
