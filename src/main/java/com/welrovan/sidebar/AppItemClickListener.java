/*
 * Toggles the picked mark of the tapped app row and redraws the cleaner's list.
 */
package com.welrovan.sidebar;

import android.view.View;
import android.widget.AdapterView;

/** A tap on an app row picks it for uninstalling, or unpicks it. */
public class AppItemClickListener implements AdapterView.OnItemClickListener {

    private final CleanerActivity mActivity;

    public AppItemClickListener(CleanerActivity activity) {
        mActivity = activity;
    }

    /** The list's header is position 0, so app rows start at position 1. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 1) {
            return;
        }
        // Position 1 maps to index 0 of mAppsListItem, the list that InstallAdapter shows.
        AppItem item = (AppItem) mActivity.mAppsListItem.get(position - 1);
        item.checked = !item.checked;
        // The checkbox shows the new state only once the adapter rebinds the row.
        mActivity.mInstallAdapter.notifyDataSetChanged();
    }
}
