/*
 * Handles a tap on a row's swipe menu item: it closes the menu first, then SidebarAdapter.move
 * puts that row at position 0.
 */
package com.welrovan.sidebar;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

/** A click on the swipe menu's item closes the menu and moves its row to the top. */
public class SidebarItemListener implements SwipeMenuItemClickListener {

    private final SiderBarConfigActivity mActivity;

    public SidebarItemListener(SiderBarConfigActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        menuBridge.closeMenu();
        // getAdapterPosition gives the row's current place, which stays correct after earlier
        // drags.
        mActivity.adapter.move(menuBridge.getAdapterPosition(), 0);
    }
}
