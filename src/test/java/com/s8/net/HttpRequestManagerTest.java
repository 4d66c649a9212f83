/*
 * Runs HttpRequestManager.sendRequest against a local HTTP server and counts how many requests
 * reach it. The handler records each request method, answers with a fixed body and releases a
 * semaphore, so the test waits on arrivals without sleeping. A body holding success ends after one
 * request, any other body is sent once more, and the callback reports the last answer.
 */
package com.s8.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestManagerTest {

    private HttpServer server;
    /**
     * Thread-safe lists, because the server thread and the request's callback write them while the
     * test thread reads.
     */
    private final List<String> methods = new CopyOnWriteArrayList<String>();
    private final Semaphore requests = new Semaphore(0);

    private URL serve(final String body) throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                methods.add(exchange.getRequestMethod());
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
                // The release comes after close, so a counted request has been fully answered.
                requests.release();
            }
        });
        server.start();
        return new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/report");
    }

    /** What the callback heard, e.g. "success 1 {...}". */
    private final List<String> answers = new CopyOnWriteArrayList<String>();

    private int requestsAfter(URL url) throws InterruptedException {
        HttpRequestManager.sendRequest(1, null, RuntimeEnvironment.getApplication(), new RequestCallback() {
            @Override
            public void onSuccess(int requestCode, String result) {
                answers.add("success " + requestCode + " " + result);
            }

            @Override
            public void onFailure(int requestCode, String result) {
                answers.add("failure " + requestCode + " " + result);
            }
        }, url, false, 0, true);
        // The first request gets up to 10 s, a possible retry gets 1 s, and then no further
        // request may come within 1 s; a third request would fail this check.
        assertTrue(requests.tryAcquire(10, TimeUnit.SECONDS));
        requests.tryAcquire(1, TimeUnit.SECONDS);
        assertFalse(requests.tryAcquire(1, TimeUnit.SECONDS));
        // The count of all requests the server received.
        return methods.size();
    }

    @After
    public void stop() {
        // Stops with no delay so the next test can start its own server.
        server.stop(0);
    }

    @Test
    public void aBodyHoldingSuccessEndsTheRequest() throws Exception {
        assertEquals(1, requestsAfter(serve("{\"result\":\"success\"}")));
        assertEquals("GET", methods.get(0));
        assertEquals(Arrays.asList("success 1 {\"result\":\"success\"}"), answers);
    }

    @Test
    public void anyOtherBodyIsRetriedOnce() throws Exception {
        assertEquals(2, requestsAfter(serve("{\"result\":\"failed\"}")));
        assertEquals(Arrays.asList("failure 1 {\"result\":\"failed\"}"), answers);
    }
}
