/*
 * Sorts AppItems alphabetically by label, ignoring case, so names that differ only in case compare
 * equal.
 */
package com.welrovan.sidebar;

import java.util.Comparator;

/** A to Z by app name, ignoring case. */
public class NameComparator implements Comparator<AppItem> {
    @Override
    public int compare(AppItem lhs, AppItem rhs) {
        return lhs.name.compareToIgnoreCase(rhs.name);
    }
}
