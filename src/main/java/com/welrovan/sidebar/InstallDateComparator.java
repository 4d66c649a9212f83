/*
 * Sorts AppItems with the newest install first; an app whose install time was not found keeps 0
 * and sorts last.
 */
package com.welrovan.sidebar;

import java.util.Comparator;

/** The most recently installed app first. */
public class InstallDateComparator implements Comparator<AppItem> {
    @Override
    public int compare(AppItem lhs, AppItem rhs) {
        return Long.compare(rhs.installTime, lhs.installTime);
    }
}
