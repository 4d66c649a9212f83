/*
 * Binder callback that receives one package's sizes and hands them to LoadDataHandler through
 * activity.pack.
 */
package com.welrovan.sidebar;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

/** Receives one package's sizes and keeps them (pack) for LoadDataHandler to join with the apps. */
public class PackageSizeObserver extends IPackageStatsObserver.Stub {

    private final CleanerActivity mActivity;

    public PackageSizeObserver(CleanerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        mActivity.lock.lock();
        try {
            // Every reply is counted, failed ones too; only successful stats are kept and flag a
            // change, so an app whose query failed shows zero sizes.
            mActivity.count++;
            if (succeeded) {
                mActivity.pack.add(stats);
                mActivity.hasPendingChange = true;
            }
        } finally {
            mActivity.lock.unlock();
        }
    }
}
