/*
 * Holds one application entry for the swipe menu: package name, theme, thumbnail and icon strings,
 * an active flag, a type string and two ids. Each field has a plain getter and setter, and the
 * title and checked state come from AItemSwipe. SwipeLayoutService fills these fields when it
 * builds its list of active entries.
 */
package com.example.swipe.objects.swipe;

public class ApplicationSwipeEntity extends AItemSwipe {

    private String mPackageName;
    private String mTheme;
    private String mThumb;
    private String mIcon;
    private boolean mAppActive;
    private String mType;

    private String mItemId;
    private String mGmId;
    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public String getTheme() {
        return mTheme;
    }

    public void setTheme(String mTheme) {
        this.mTheme = mTheme;
    }

    /**
     * Returns the same field as getPackageName.
     */
    public String getmPackageName() {
        return mPackageName;
    }

    public String getThumb() {
        return mThumb;
    }

    public void setThumb(String mThumb) {
        this.mThumb = mThumb;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public boolean isAppActive() {
        return mAppActive;
    }

    public void setAppActive(boolean mAppActive) {
        this.mAppActive = mAppActive;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getItemId() {
        return mItemId;
    }

    public void setItemId(String mId) {
        this.mItemId = mId;
    }

    public String getGmId() {
        return mGmId;
    }

    public void setGmId(String mGmId) {
        this.mGmId = mGmId;
    }
}
