/*
 * Click handler that starts CleanerActivity, using the activity itself as the context, so no
 * new-task flag is needed.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.view.View;

/** The scan entry opens the app cleaner. */
public class ScanClickListener implements View.OnClickListener {

    private final SiderBarConfigActivity mActivity;

    public ScanClickListener(SiderBarConfigActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.startActivity(new Intent(mActivity, CleanerActivity.class));
    }
}
