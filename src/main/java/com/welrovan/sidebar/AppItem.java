/*
 * Mutable row data for one app; codeSize and dataSize stay 0 until a PackageStats with the same
 * package name is joined in.
 */
package com.welrovan.sidebar;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the cleaner's list: built by LoadDataHandlerThread, its sizes joined by
 * LoadDataHandler from the PackageSizeObserver results, checked while the user has picked it.
 */
public class AppItem {
    public String packageName;
    public String name;
    public Drawable icon;
    public long installTime;
    public long codeSize;
    public long dataSize;
    public boolean checked;
}
