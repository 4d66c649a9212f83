/*
 * Shows the menu by sliding the second child right by the first child's width, and hides it by
 * sliding the second child back. Both methods need two children, and showMenu needs the menu
 * already laid out.
 */
package com.s8.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A container with a menu (its first child) and a content view (its second child) that slides
 * aside to show the menu.
 */
public class SlidingMenu extends FrameLayout {

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View content() {
        return getChildAt(1);
    }

    /**
     * Shows the content, animated when true.
     */
    public void showContent(boolean animate) {
        if (animate) {
            content().animate().translationX(0);
        } else {
            content().setTranslationX(0);
        }
    }

    public void showMenu() {
        // Before layout the menu's width is 0, so the content would not move.
        content().animate().translationX(getChildAt(0).getWidth());
    }
}
