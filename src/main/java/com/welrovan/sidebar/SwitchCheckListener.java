/*
 * Writes the switch state to the default SharedPreferences under pref_desktop_enable_side_bar on
 * every change, applied in the background.
 */
package com.welrovan.sidebar;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

/** The enable switch: stores whether the sidebar is enabled. */
public class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final SiderBarConfigActivity mActivity;

    public SwitchCheckListener(SiderBarConfigActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This also fires when code changes the switch; writing the stored value back leaves the
        // preference as it was.
        PreferenceManager.getDefaultSharedPreferences(mActivity).edit()
            .putBoolean("pref_desktop_enable_side_bar", isChecked).apply();
    }
}
