/*
 * Handler on the load thread's looper that turns the ApplicationInfo in each message into an
 * AppItem with its label, icon and first install time. The PackageManager calls run here, off the
 * main thread. Only the final add to app and the setting of hasPendingChange take activity.lock,
 * the lock that LoadDataHandler and PackageSizeObserver also use.
 */
package com.welrovan.sidebar;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs on CleanerActivity's load thread: builds the row of each non-system app it is sent. */
public class LoadDataHandlerThread extends Handler {

    private final CleanerActivity mActivity;

    public LoadDataHandlerThread(CleanerActivity activity, Looper looper) {
        super(looper);
        mActivity = activity;
    }

    /** msg.obj is the app's ApplicationInfo; the row joins app for LoadDataHandler to show. */
    @Override
    public void handleMessage(Message msg) {
        ApplicationInfo info = (ApplicationInfo) msg.obj;
        PackageManager pm = mActivity.pm;
        AppItem item = new AppItem();
        item.packageName = info.packageName;
        item.name = pm.getApplicationLabel(info).toString();
        item.icon = pm.getApplicationIcon(info);
        try {
            // If the package is gone, the error is printed and installTime stays 0.
            item.installTime = pm.getPackageInfo(info.packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mActivity.lock.lock();
        try {
            mActivity.app.add(item);
            mActivity.hasPendingChange = true;
        } finally {
            mActivity.lock.unlock();
        }
    }
}
