/*
 * Runs one HTTP GET as a Runnable and reports the outcome through RequestCallback, tagged with the
 * stored requestCode. The body is read as UTF-8 text, and the connection and streams are closed
 * before the result is judged. When an attempt fails and retryOnFailure is set, the task hands the
 * same arguments back to HttpRequestManager.sendRequest with retryOnFailure false, so each request
 * gets at most one retry.
 */
package com.s8.net;

import android.content.Context;

import com.s8.launcher.util.IOUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class HttpRequestTask implements Runnable {


    public HttpRequestTask(int requestCode, Map params, Context context, RequestCallback callback, URL url, boolean forceRefresh, int retryCount, boolean retryOnFailure) {
        this.requestCode = requestCode;
        this.params = params;
        this.context = context;
        this.callback = callback;
        this.url = url;
        this.forceRefresh = forceRefresh;
        this.retryCount = retryCount;
        this.retryOnFailure = retryOnFailure;
    }

    /**
     * 请求id
     */
    final int requestCode;
    final Map params;
    final Context context;

    /**
     * http回调
     */
    final RequestCallback callback;

    final URL url;
    final boolean forceRefresh;
    /**
     * Passed through unchanged to the retried request; run never reads it itself.
     */
    final int retryCount;
    final boolean retryOnFailure;

    @Override
    public final void run() {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        String resultString = null;
        BufferedReader reader = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting and reading each get ten seconds; a timeout raises an exception and
            // leaves resultString null.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            urlConnection.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            urlConnection.addRequestProperty("Pragma", "no-cache");
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            // HttpURLConnection throws here for error status codes, so those responses also end
            // with a null result.
            inputStream = urlConnection.getInputStream();

            StringBuffer responseStr = new StringBuffer();
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            // readLine drops line terminators, so a body of "a\nsuccess" is stored as "asuccess".
            while (true) {
                String oneLine = reader.readLine();
                if (oneLine != null) {
                    responseStr.append(oneLine);
                    continue;
                }
                break;
            }
            // Assigned only after the whole body is read, so an exception midway discards any
            // partial text.
            resultString = new String(responseStr);
        } catch (Exception e) {
        } finally {
            IOUtil.close(inputStream);
            IOUtil.close(reader);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Success means the body contains "success" anywhere. An empty body, a null body or any
        // exception falls through to the retry; the callback hears of the last attempt.
        if (resultString != null && resultString.contains("success")) {
            callback.onSuccess(requestCode, resultString);
            return;
        }
        // Retry once; the retried request does not retry again
        if (retryOnFailure) {
            HttpRequestManager.sendRequest(requestCode, params, context, callback, url, forceRefresh, retryCount, false);
        } else {
            callback.onFailure(requestCode, resultString);
        }
    }
}
