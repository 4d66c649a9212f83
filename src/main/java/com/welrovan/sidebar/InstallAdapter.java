/*
 * ListView adapter over CleanerActivity.mAppsListItem. The list is read afresh on every call, so
 * the rows follow whatever that list holds when notifyDataSetChanged runs. Each row shows the app
 * icon, its name, a line built from a string resource, and a checkbox that mirrors
 * AppItem.checked.
 */
package com.welrovan.sidebar;

import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/** The cleaner's rows: the apps CleanerActivity shows (mAppsListItem). */
public class InstallAdapter extends BaseAdapter {

    private final CleanerActivity mActivity;

    public InstallAdapter(CleanerActivity activity) {
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mActivity.mAppsListItem.size();
    }

    @Override
    public Object getItem(int position) {
        return mActivity.mAppsListItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list is sorted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and every field is set again below so nothing from the
        // previous app stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.cleaner_app_item, parent, false);
        }
        // The size line fills cleaner_app_size with the install day in the device's date format
        // and both sizes in readable units; sizes that were never joined show as zero.
        AppItem item = (AppItem) getItem(position);
        ((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(item.icon);
        ((TextView) convertView.findViewById(R.id.app_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.app_size)).setText(mActivity.getString(R.string.cleaner_app_size,
            DateFormat.getDateFormat(mActivity).format(item.installTime),
            Formatter.formatFileSize(mActivity, item.codeSize), Formatter.formatFileSize(mActivity, item.dataSize)));
        ((CheckBox) convertView.findViewById(R.id.app_check)).setChecked(item.checked);
        return convertView;
    }
}
