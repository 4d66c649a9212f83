/*
 * Base type for swipe-menu items, holding a title and a checked flag; onItemClicked is an empty
 * hook that none of the shown subclasses override.
 */
package com.example.swipe.objects.swipe;

public abstract class AItemSwipe {
    private String mTitleItem;
    private boolean isTypeChecked;

    public void onItemClicked(String currentType){

    }
    public String getTitleItem() {
        return mTitleItem;
    }

    public void setTitleItem(String mTexItem) {
        this.mTitleItem = mTexItem;
    }

    public boolean isTypeChecked() {
        return isTypeChecked;
    }

    public void setTypeChecked(boolean typeChecked) {
        isTypeChecked = typeChecked;
    }
}
