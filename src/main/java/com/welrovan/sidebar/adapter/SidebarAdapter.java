/*
 * RecyclerView adapter over a list of title strings, one TextView row each. The list is kept by
 * reference, so move reorders the caller's own list and then tells the view. SidebarItemListener
 * and SidebarMenuListener both reorder through move.
 */
package com.welrovan.sidebar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.sidebar.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

/** The sidebar items of SiderBarConfigActivity, one title a row, in the order of titles. */
public class SidebarAdapter extends RecyclerView.Adapter<SidebarAdapter.ViewHolder> {

    private final Context mContext;
    private final ArrayList mTitles;

    public SidebarAdapter(Context context, ArrayList titles, SwipeMenuRecyclerView recyclerView) {
        mContext = context;
        mTitles = titles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sidebar_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText((String) mTitles.get(position));
    }

    @Override
    public int getItemCount() {
        return mTitles.size();
    }

    /** Moves a row from one position to another, as a drag or the swipe menu asks. */
    public void move(int from, int to) {
        // Remove-then-insert shifts the rows in between: moving 4 to 1 in [a,b,c,d,e] gives
        // [a,e,b,c,d], which is the move that notifyItemMoved animates.
        mTitles.add(to, mTitles.remove(from));
        notifyItemMoved(from, to);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        // The swipe list wraps itemView in its menu layout, so the row's own view is kept here.
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            // The inflated sidebar_item layout must itself be a TextView, or this cast fails.
            title = (TextView) itemView;
        }
    }
}
