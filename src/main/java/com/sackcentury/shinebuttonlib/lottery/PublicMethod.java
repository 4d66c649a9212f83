/*
 * Builds the WindowManager layout params that the lottery overlays are added with.
 */
package com.sackcentury.shinebuttonlib.lottery;

import android.graphics.PixelFormat;
import android.view.WindowManager;

/**
 * Window params of the lottery overlays.
 */
public class PublicMethod {

    /**
     * Full-screen cover window. It stays focusable, so WheelView gets the Back key.
     */
    public static WindowManager.LayoutParams getCoverLayoutParams() {
        // The window fills the screen, is laid out over the status bar area and hides it, and uses
        // a translucent pixel format so the content behind can show through.
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
    }
}
