/*
 * Holds one settings entry for the swipe menu: a selected flag, an icon drawable id and an int
 * setting type, which SwipeLayoutService compares with DataSettingModel.KEY_BRIGHTNESS.
 */
package com.example.swipe.objects.swipe;

public class SettingSwipeEntity extends AItemSwipe {
    private boolean mSelected;
    private int mIconDrawable;
    private int mTypeSetting;

    public int getIconDrawable() {
        return mIconDrawable;
    }

    public void setIconDrawable(int mItemIconDrawable) {
        this.mIconDrawable = mItemIconDrawable;
    }

    public int getTypeSetting() {
        return mTypeSetting;
    }

    public void setTypeSetting(int mItemIdSetting) {
        this.mTypeSetting = mItemIdSetting;
    }

    /**
     * This getter and the setter below read and write the same field as getIconDrawable and
     * setIconDrawable.
     */
    public int getIconDrawalbe() {
        return mIconDrawable;
    }

    public void setIconDrawalbe(int mIconId) {
        this.mIconDrawable = mIconId;
    }

    public boolean getSelected() {
        return mSelected;
    }

    public void setSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }
}
