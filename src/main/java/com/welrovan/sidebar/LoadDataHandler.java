/*
 * Main-looper handler that turns the background scan's results into the shown list.
 * LoadDataHandlerThread adds rows to app and PackageSizeObserver adds stats to pack, and each sets
 * hasPendingChange under activity.lock. handleMessage takes that flag, rebuilds apps with the
 * sizes joined by package name, shows it, and schedules another pass only while changes keep
 * arriving. The activity is held weakly, so once it is gone the messages do nothing.
 */
package com.welrovan.sidebar;

import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/** Main-thread handler of CleanerActivity: shows the scanned apps and drops removed ones. */
public class LoadDataHandler extends Handler {

    private final WeakReference<CleanerActivity> mActivity;

    public LoadDataHandler(CleanerActivity activity) {
        super(Looper.getMainLooper());
        mActivity = new WeakReference<>(activity);
    }

    /**
     * INSTALL: when something arrived since the last time, copies the apps the load thread built
     * (app) into the shown list (apps) with the sizes the observers reported (pack), shows the
     * list and looks again a second later.
     */
    @Override
    public void handleMessage(Message msg) {
        CleanerActivity activity = mActivity.get();
        if (activity == null || msg.what != CleanerActivity.INSTALL) {
            return;
        }
        // The flag is read and cleared under the lock, so a change that lands right after is kept
        // for the next pass instead of being lost.
        boolean changed;
        activity.lock.lock();
        try {
            changed = activity.hasPendingChange;
            activity.hasPendingChange = false;
            if (changed) {
                activity.apps.clear();
                for (Object o : activity.app) {
                    AppItem item = (AppItem) o;
                    // This is a nested scan over apps and stats; an app with no matching stats
                    // keeps the sizes it had.
                    for (Object p : activity.pack) {
                        PackageStats stats = (PackageStats) p;
                        if (item.packageName.equals(stats.packageName)) {
                            item.codeSize = stats.codeSize;
                            item.dataSize = stats.dataSize;
                        }
                    }
                    activity.apps.add(item);
                }
            }
        } finally {
            activity.lock.unlock();
        }
        activity.setData(activity.apps, true);
        // If nothing changed since the last pass, nothing is posted and the one-second polling
        // stops.
        if (changed) {
            activity.mHandler.postDelayed(new LoadDataRunnable(), 1000);
        }
    }

    /** Drops a removed package from the scan and from the shown list. */
    public void remove(String packageName) {
        CleanerActivity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        activity.lock.lock();
        try {
            remove(activity.app, packageName);
        } finally {
            activity.lock.unlock();
        }
        remove(activity.apps, packageName);
        activity.setData(activity.apps, true);
    }

    private static void remove(List list, String packageName) {
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            if (((AppItem) it.next()).packageName.equals(packageName)) {
                it.remove();
            }
        }
    }
}
