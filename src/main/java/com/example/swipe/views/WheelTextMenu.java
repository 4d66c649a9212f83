/*
 * Lays out page titles, each with a background behind it, plus a cursor along an arc about the
 * view's bottom-right corner. setTextAdapter builds the children, and measuring sizes all of them
 * to the largest title. Layout stands each view straight above the corner and rotates it about the
 * corner to its angle. rotateCursor turns only the cursor, and the page it stores survives a later
 * setTextAdapter. Layout reads the cursor, so setTextAdapter must run before the view is laid out.
 */
package com.example.swipe.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.swipe.adapters.swipe.RotateTextAdapter;
import com.example.swipe.utils.DimenUtils;

/**
 * Page titles on an arc inside the wheel's disc, about the bottom-right corner: title i sits at
 * getTitleAngle(i) on its background, and the cursor turns to the current page's title.
 */
public class WheelTextMenu extends ViewGroup {
    private View[] mBackgrounds = new View[0];
    private View[] mTitles = new View[0];
    private View mCursor;
    private int mCursorPage;
    private OnItemClickImpl mOnItemClickListener;

    public WheelTextMenu(Context context) {
        super(context);
    }

    /**
     * Children are added backgrounds first, then the cursor, then the titles, so titles draw over
     * the cursor and the cursor over the backgrounds.
     */
    public void setTextAdapter(RotateTextAdapter adapter) {
        removeAllViews();
        int count = adapter.getCount();
        mBackgrounds = new View[count];
        mTitles = new View[count];
        for (int i = 0; i < count; i++) {
            mBackgrounds[i] = adapter.getBackground(i);
            addView(mBackgrounds[i]);
        }
        mCursor = adapter.getCursor();
        addView(mCursor);
        for (int i = 0; i < count; i++) {
            // Copied to a final local so each listener reports its own title's index.
            final int index = i;
            mTitles[i] = adapter.getView(i);
            mTitles[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, index);
                    }
                }
            });
            addView(mTitles[i]);
        }
        // Reapplies the last requested page, which rotateCursor kept even if it was called before
        // any cursor existed.
        rotateCursor(false, mCursorPage);
    }

    public void setOnItemClickListener(OnItemClickImpl onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Turns the cursor about the corner onto page's title, over 200 ms when animate is set.
     */
    public void rotateCursor(boolean animate, int page) {
        mCursorPage = page;
        if (mCursor == null) {
            return;
        }
        // Subtracting 90 turns a view standing straight above the corner onto its angle; Android
        // rotation is clockwise, so e.g. 45° gives −45 and swings the view left.
        float rotation = getTitleAngle(page, mTitles.length) - 90;
        if (animate) {
            // Given a single value, the animator starts from the cursor's current rotation.
            ObjectAnimator.ofFloat(mCursor, "rotation", rotation).setDuration(200).start();
        } else {
            mCursor.setRotation(rotation);
        }
    }

    /**
     * Degrees from the left (0) up to the top (90), evenly apart; page 0 is nearest the top.
     */
    static float getTitleAngle(int page, int count) {
        // The count + 1 spacing leaves equal gaps at both ends, e.g. 3 titles sit at 67.5°, 45°
        // and 22.5°.
        return 90f * (count - page) / (count + 1);
    }

    /**
     * width / 12 is integer division; e.g. width 1080 gives 90 × 5.3 = 477, minus half the title
     * height.
     */
    private int getRadius(int titleHeight) {
        // Inside the filled disc that WheelSwipeView draws.
        return (int) (DimenUtils.getDis(getContext()).widthPixels / 12 * 5.3f - titleHeight / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (View title : mTitles) {
            measureChild(title, MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            width = Math.max(width, title.getMeasuredWidth());
            height = Math.max(height, title.getMeasuredHeight());
        }
        // Backgrounds and the cursor are forced to the box of the widest and tallest title so all
        // of them line up on the same arc.
        int boxWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int boxHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (View background : mBackgrounds) {
            background.measure(boxWidth, boxHeight);
        }
        if (mCursor != null) {
            mCursor.measure(boxWidth, boxHeight);
        }
        // The side reaches from the corner past the title radius by a whole title, however the
        // title is turned.
        int side = getRadius(height) + Math.max(width, height);
        // resolveSize keeps this side unless the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    /**
     * Every view is laid out straight above the corner and turned about the corner onto its arc.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cornerX = r - l;
        int cornerY = b - t;
        // The cursor was measured to the title box, so its height is the tallest title's and gives
        // the same radius onMeasure used.
        int radius = getRadius(mCursor.getMeasuredHeight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = cornerX - w / 2;
            int top = cornerY - radius - h / 2;
            child.layout(left, top, left + w, top + h);
            // Pivots are relative to the child, so this puts the pivot on the corner; e.g. a 200
            // px wide child with the corner at x 600 has left 500 and pivot x 100.
            child.setPivotX(cornerX - left);
            child.setPivotY(cornerY - top);
        }
        for (int i = 0; i < mTitles.length; i++) {
            // The cursor is not rotated here, so it keeps the angle rotateCursor gave it.
            mBackgrounds[i].setRotation(getTitleAngle(i, mTitles.length) - 90);
            mTitles[i].setRotation(getTitleAngle(i, mTitles.length) - 90);
        }
    }

    public interface OnItemClickImpl {
        void onItemClick(View view, int i);
    }
}
