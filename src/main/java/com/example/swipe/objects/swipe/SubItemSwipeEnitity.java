/*
 * Holds a sub-item of the swipe menu: an int icon drawable id and an int sub-type, beside the
 * inherited title and checked flag.
 */
package com.example.swipe.objects.swipe;

public class SubItemSwipeEnitity extends AItemSwipe {
    private int mIconDrawable;
    private int mTypeSub;

    public int getIconDrawable() {
        return mIconDrawable;
    }

    public void setIconDrawable(int mItemIconDrawable) {
        this.mIconDrawable = mItemIconDrawable;
    }

    public int getTypeSub() {
        return mTypeSub;
    }

    public void setTypeSub(int mItemIdSub) {
        this.mTypeSub = mItemIdSub;
    }

    /**
     * Reads the same field as getIconDrawable.
     */
    public int getIconDrawalbe() {
        return mIconDrawable;
    }

    public void setIconDrawalbe(int mIconId) {
        this.mIconDrawable = mIconId;
    }

}
