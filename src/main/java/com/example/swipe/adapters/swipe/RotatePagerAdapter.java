/*
 * Indexes straight into the stored array, without copying it or checking bounds, so getPage
 * accepts only 0 to getCount() - 1.
 */
package com.example.swipe.adapters.swipe;

import com.example.swipe.views.WheelGroup;

/**
 * Rotate adapter that encapsulates array of <code>WheelGroup<code/> layouts.
 */
public class RotatePagerAdapter {
    private WheelGroup[] mPages;

    public RotatePagerAdapter(WheelGroup[] pages) {
        this.mPages = pages;
    }

    public int getCount() {
        return mPages.length;
    }

    public WheelGroup getPage(int i) {
        return mPages[i];
    }

}
