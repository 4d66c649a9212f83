/*
 * Shows the lottery wheel as a window overlay, either straight away through showWheelView or
 * behind a floating shine button through ShowGifViewInApp. Both start analytics, log an event and
 * keep the window manager and wheel in static fields, which the delayed callback later reads.
 */
package com.sackcentury.shinebuttonlib.lottery;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.WindowManager;

import com.sackcentury.shinebuttonlib.FloatView;

public class LotteryView {

    private static WindowManager windowManager;
    private static WheelView wheelView;

    public static void ShowGifViewInApp(final Activity context) {
        if (context != null) {
            FlurrySDK.initFlurry(context);
            FlurrySDK.logFlurry("Show_Gif");
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wheelView != null) {
                wheelView = null;
            }
            wheelView = new WheelView(context, windowManager);
            windowManager.addView(wheelView, PublicMethod.getCoverLayoutParams());
            windowManager.removeView(wheelView);
            FloatView.show(context, new FloatView.GifViewOnClick() {
                @Override
                public void onClick() {
                    // FloatView sets isDestroy only after this callback returns, so on the first
                    // tap the check passes and the wheel is shown 500 ms later.
                    if (!FloatView.isDestroy) {
                        new CountDownTimer(500, 500) {
                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                FlurrySDK.logFlurry("Click_Gif");
                                // This reads the static fields when the timer fires, so a second
                                // ShowGifViewInApp or showWheelView call within those 500 ms swaps
                                // in its own wheel.
                                windowManager.addView(wheelView, PublicMethod.getCoverLayoutParams());
                                wheelView.showView();
                            }
                        }.start();

                    }

                }
            });

        }
    }

    public static void showWheelView(final Activity context) {
        if (context != null) {
            FlurrySDK.initFlurry(context);
            FlurrySDK.logFlurry("ShowWheel");
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Unlike ShowGifViewInApp, this adds and shows the wheel at once, with no floating
            // button.
            wheelView = new WheelView(context, windowManager);
            windowManager.addView(wheelView, PublicMethod.getCoverLayoutParams());
            wheelView.showView();
        }
    }


}
