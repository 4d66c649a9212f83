/*
 * Maps the four sort items of the toolbar menu onto CleanerActivity's sort methods, then shows
 * apps again through setData.
 */
package com.welrovan.sidebar;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/** The cleaner_menu sorts: sorts the apps and shows them in the new order. */
public class ToolbarMenuClickListener implements Toolbar.OnMenuItemClickListener {

    private final CleanerActivity mActivity;

    public ToolbarMenuClickListener(CleanerActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.sort_by_name) {
            // The name and date sorts are handed the list; the size sorts are called with no
            // argument.
            mActivity.sortByName(mActivity.apps);
        } else if (id == R.id.sort_by_install_date) {
            mActivity.sortByInstallDate(mActivity.apps);
        } else if (id == R.id.sort_by_code_size) {
            mActivity.sortByCodeSize();
        } else if (id == R.id.sort_by_data_size) {
            mActivity.sortByDataSize();
        } else {
            // Items that are not handled here are not consumed, so the toolbar can pass them on.
            return false;
        }
        mActivity.setData(mActivity.apps, true);
        return true;
    }
}
