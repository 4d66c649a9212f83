/*
 * Builds the swipe menu for every sidebar row: a single item on the right side, in the theme
 * colour with white text, as wide as a dimen resource and as tall as the row. The left menu stays
 * empty. The move to the top that the item's label names happens in SidebarItemListener.
 */
package com.welrovan.sidebar;

import android.graphics.Color;
import android.view.ViewGroup;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

/** The swipe menu of each sidebar item: one item on the right that moves the row to the top. */
public class SidebarSwipeListener implements SwipeMenuCreator {

    private final SiderBarConfigActivity mActivity;

    public SidebarSwipeListener(SiderBarConfigActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        swipeRightMenu.addMenuItem(new SwipeMenuItem(mActivity)
            .setBackgroundColorResource(R.color.theme_color)
            .setText(R.string.sidebar_menu_top)
            .setTextColor(Color.WHITE)
            .setWidth(mActivity.getResources().getDimensionPixelSize(R.dimen.sidebar_menu_width))
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
