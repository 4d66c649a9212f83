/*
 * Passes an event name straight to Flurry analytics.
 */
package com.s8.analytics;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public final class EventLogger {

    public static void logEvent(Context context, String eventName) {
        FlurryAgent.logEvent(eventName);
    }
}
