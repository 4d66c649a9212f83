/*
 * Places a page's item views on two quarter-circle arcs about the view's bottom-right corner.
 * setItemAdapter adds the views in slot order, and onMeasure lets each take its natural size.
 * onLayout centres each view on the point that getSlotAngle and getSlotRadius give for its index.
 * The radii come from the screen width, so they match the rings only while WheelSwipeView sizes
 * them from the same width.
 */
package com.example.swipe.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.swipe.adapters.swipe.ISwipeAdapter;
import com.example.swipe.configs.MyConstant;
import com.example.swipe.utils.DimenUtils;

/**
 * One page of the wheel. Slots 0..3 lie on the inner ring and slots 4..8 on the outer ring that
 * WheelSwipeView draws about the bottom-right corner; on each arc the slot number grows from the
 * left towards the top.
 */
public class WheelGroup extends ViewGroup {

    public WheelGroup(Context context) {
        super(context);
    }

    /**
     * Adds the adapter's views in slot order 0..getCount() - 1.
     */
    public void setItemAdapter(ISwipeAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED lets each child choose its own size, which onLayout then centres on its slot
        // point.
        measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // getDefaultSize takes the parent's size for exact or at-most specs and falls back to 0
        // when unspecified.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            double angle = Math.toRadians(getSlotAngle(i));
            float radius = getSlotRadius(getContext(), i);
            // The corner is (r - l, b - t) in this view's coordinates; angle 0 puts the point left
            // of it and 90 puts it above.
            int x = (int) ((r - l) - radius * Math.cos(angle));
            int y = (int) ((b - t) - radius * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }

    /**
     * Degrees from the left (0) up to the top (90) about the corner, in the middle of the slot's
     * share of its arc.
     */
    static float getSlotAngle(int slot) {
        int inner = MyConstant.NUMBER_MAIN_ITEM_SWIPE;
        if (slot < inner) {
            // Each slot takes the middle of an equal share, e.g. with 4 inner slots slot 1 lies at
            // 90 × 1.5 / 4 = 33.75°.
            return 90f * (slot + 0.5f) / inner;
        }
        // Outer slots restart from 0, e.g. with 5 outer slots the first sits at 9° and the last at
        // 81°.
        return 90f * (slot - inner + 0.5f) / (MyConstant.NUMBER_ITEM_SWIPE - inner);
    }

    /**
     * Middle of the inner ring (between the disc and the active ring) or of the active ring, as
     * WheelSwipeView.dispatchDraw sizes them.
     */
    static float getSlotRadius(Context context, int slot) {
        int width = DimenUtils.getDis(context).widthPixels;
        // width / 3 is integer division, so 1080 and 1081 both give 360 and an active ring of
        // 896.4.
        float activeRing = (width / 3) * 2.49f;
        float activeStroke = width / 4.4f;
        if (slot < MyConstant.NUMBER_MAIN_ITEM_SWIPE) {
            float ringInner = (width / 3) * 2.1f - width / 2.05f / 2;
            // For width 1080, ringInner = 756 − 263.41 = 492.59 and the stroke is 245.45, so the
            // slot radius is (492.59 + 896.4 − 122.73) / 2 ≈ 633.13.
            return (ringInner + activeRing - activeStroke / 2) / 2;
        }
        return activeRing;
    }
}
