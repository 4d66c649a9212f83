/*
 * Thin static wrapper that starts the analytics agent with a fixed key and logs named events.
 */
package com.sackcentury.shinebuttonlib.lottery;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public class FlurrySDK {
    //Flurry Initial
    public static void initFlurry(Context context){
        new FlurryAgent.Builder().build(context, "YOUR_FLURRY_API_KEY");
    }
    //Flurry EventName
    public static void logFlurry(String eventName){
        FlurryAgent.logEvent(eventName);
    }


}
