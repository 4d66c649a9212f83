/*
 * Sorts AppItems by code size, largest first, by comparing rhs against lhs.
 */
package com.welrovan.sidebar;

import java.util.Comparator;

/** The largest code size first. */
public class CodeSizeComparator implements Comparator<AppItem> {
    @Override
    public int compare(AppItem lhs, AppItem rhs) {
        return Long.compare(rhs.codeSize, lhs.codeSize);
    }
}
