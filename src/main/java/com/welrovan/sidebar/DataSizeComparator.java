/*
 * Sorts AppItems by data size, largest first, by comparing rhs against lhs.
 */
package com.welrovan.sidebar;

import java.util.Comparator;

/** The largest data size first. */
public class DataSizeComparator implements Comparator<AppItem> {
    @Override
    public int compare(AppItem lhs, AppItem rhs) {
        return Long.compare(rhs.dataSize, lhs.dataSize);
    }
}
