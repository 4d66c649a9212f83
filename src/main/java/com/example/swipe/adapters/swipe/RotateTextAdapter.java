/*
 * Creates views for a row of tab titles: one white, padded, clickable text view per title, plus
 * background and cursor images. Each call builds a new view, so callers own and place every view
 * returned.
 */
package com.example.swipe.adapters.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.swipe.R;
import com.example.swipe.utils.DimenUtils;

public class RotateTextAdapter {
    private Context mContext;
    private String[] titles;
    private LayoutInflater inflater;

    public RotateTextAdapter(Context ctx, String[] titles) {
        mContext = ctx;
        this.titles = titles;
        this.inflater = LayoutInflater.from(ctx);
    }

    public int getCount() {
        return titles.length;
    }

    public View getView(final int index) {
        TextView bt = new TextView(mContext);
        bt.setTextColor(Color.WHITE);
        // Padding is 15dp left and right and 10dp top and bottom, converted to pixels and
        // truncated to int.
        bt.setPadding((int) DimenUtils.dipToPx(mContext, 15),
                (int) DimenUtils.dipToPx(mContext, 10),
                (int) DimenUtils.dipToPx(mContext, 15),
                (int) DimenUtils.dipToPx(mContext, 10));
        bt.setClickable(true);
        bt.setText(titles[index]);
        return bt;
    }

    /**
     * The index is ignored; every tab gets the same unselected background image.
     */
    public View getBackground(final int index) {
        ImageView img = new ImageView(mContext);
        img.setImageResource(R.drawable.ic_tab_not_cursor);
        return img;
    }

    public View getCursor() {
        ImageView img = new ImageView(mContext);
        img.setImageResource(R.drawable.ic_tab_cursor);
        return img;
    }
}
