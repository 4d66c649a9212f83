/*
 * Drag callback of the sidebar list: at each step, SidebarAdapter moves the dragged row to the
 * position of the row under it.
 */
package com.welrovan.sidebar;

import android.support.v7.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

/** A row dragged (after a long press) over another takes its place. */
public class SidebarMenuListener implements OnItemMoveListener {

    private final SiderBarConfigActivity mActivity;

    public SidebarMenuListener(SiderBarConfigActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        mActivity.adapter.move(srcHolder.getAdapterPosition(), targetHolder.getAdapterPosition());
        // Returning true tells the list that the move was done.
        return true;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
    }
}
