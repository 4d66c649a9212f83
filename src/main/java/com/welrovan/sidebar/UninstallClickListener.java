/*
 * Walks the shown list and calls CleanerActivity.uninstallAPK for every checked app, one prompt
 * each.
 */
package com.welrovan.sidebar;

import android.view.View;

/** The uninstall button: opens the system uninstall prompt for each picked app. */
public class UninstallClickListener implements View.OnClickListener {

    private final CleanerActivity mActivity;

    public UninstallClickListener(CleanerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        for (Object o : mActivity.mAppsListItem) {
            AppItem item = (AppItem) o;
            if (item.checked) {
                // Nothing is removed here; a removed app leaves the list later through
                // UninstallReceiver.
                mActivity.uninstallAPK(item.packageName);
            }
        }
    }
}
