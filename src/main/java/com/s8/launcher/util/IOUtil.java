/*
 * Closes a Closeable, ignoring null and any IOException from close.
 */
package com.s8.launcher.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtil {

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // An IOException from close is dropped, so calling this in a finally block cannot replace
        // an exception already thrown.
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }
}
