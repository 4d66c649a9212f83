/*
 * Shows an animated shine button in a small floating window at the screen's lower right and
 * removes it in stages after a tap. show and hideGift share the static window manager and
 * container, so hideGift acts on the view from the latest show call. A tap runs the caller's
 * GifViewOnClick callback once and marks the view as closing through isDestroy. It then starts
 * Team.destroy after 500 ms and removes the window 1000 ms after that.
 */
package com.sackcentury.shinebuttonlib;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class FloatView {

    public static boolean isDestroy = false;//set once the floating view starts closing
    private static WindowManager windowManager;
    /**
     * Replaced on each show call; earlier containers are no longer reachable from here.
     */
    private static RelativeLayout viewGroup;

    public static void show(final Activity activity, final GifViewOnClick listener) {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        viewGroup = new RelativeLayout(activity);//base view
        isDestroy = false;
        ShineButton shineButton = getShineButton(activity);
        Team.startAnim(shineButton);
        // MATCH_PARENT here replaces the 118 by 118 params set in getShineButton, so the button
        // fills the window sized by getLayoutParams.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shineButton.setLayoutParams(layoutParams);
        viewGroup.addView(shineButton);
        shineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isDestroy blocks repeat taps during the 1.5 s close. It is set only after the
                // callback, so a callback that checks FloatView.isDestroy, as LotteryView's does,
                // still sees false.
                if (!isDestroy) {
                    listener.onClick();
                    isDestroy = true;
                    new CountDownTimer(500, 500) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            Team.destroy(viewGroup);
                            new CountDownTimer(1000, 1000) {
                                @Override
                                public void onTick(long l) {

                                }

                                @Override
                                public void onFinish() {
                                    // The view may already be gone, for instance after hideGift;
                                    // removeView then throws, and the error is only printed.
                                    try {
                                        windowManager.removeView(viewGroup);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();

                        }
                    }.start();

                }

            }
        });
        windowManager.addView(viewGroup, getLayoutParams(activity));
    }

    public static void hideGift() {
        // If this runs before any show, windowManager is null; the resulting exception is caught
        // and printed like any other.
        try {
            windowManager.removeView(viewGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static ShineButton getShineButton(Activity activity) {
        ShineButton shineButton = new ShineButton(activity);
        shineButton.setBtnColor(Color.GRAY);
        shineButton.setBtnFillColor(Color.RED);
        shineButton.setShapeResource();
        shineButton.setAllowRandomColor(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(118, 118);
        shineButton.setLayoutParams(layoutParams);
        return shineButton;
    }

    //get Bitmap from assets
    public static Bitmap getBitmapFromAssets(String path, Activity activity) {
        AssetManager assetManager = activity.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        // If open failed, istr stays null and there is nothing to close.
        if (istr != null) {
            try {
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    //a tenth of the screen height
    public static int getSize(Context activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Log.e("ContentValues", "getSize: " + height + "  " + width);
        // On a 1080 by 1920 portrait screen this gives 192; the width is only logged.
        return height / 10;
    }

    //Params Values based on Screen size
    private static WindowManager.LayoutParams getLayoutParams(Context context) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Not focusable and not touch-modal, so key input goes elsewhere and touches outside the
        // window pass to the windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // Width, height and both offsets all use getSize, so with 192 the window is a 192 px
        // square placed 192 px in from the right and bottom edges.
        layoutParams.width = getSize(context);
        layoutParams.height = getSize(context);
        layoutParams.y = getSize(context);
        layoutParams.x = getSize(context);
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        return layoutParams;
    }

    //My Click Event
    public interface GifViewOnClick {
        void onClick();
    }

}
