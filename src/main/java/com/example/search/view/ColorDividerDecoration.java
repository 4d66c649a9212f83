/*
 * Draws thin dividers under RecyclerView rows: getItemOffsets reserves one pixel below every row,
 * and onDraw paints that gap with the colour given to the constructor.
 */
package com.example.search.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A one-pixel line of the given colour between the rows of a RecyclerView. */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    public ColorDividerDecoration(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adds 1 px below each item so the line lies in a gap rather than over the next row.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Stops one short of the child count, so the last attached child gets its gap but no line.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, mPaint);
        }
    }
}
