/*
 * Takes the package name from the intent's data URI (the part after "package:") and passes it to
 * remove on the static handler.
 */
package com.welrovan.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** PACKAGE_REMOVED ("package:" data): the removed app leaves the cleaner's list. */
public class UninstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without data are skipped, and so is any broadcast while the handler is null.
        if (intent.getData() != null && CleanerActivity.handler != null) {
            CleanerActivity.handler.remove(intent.getData().getSchemeSpecificPart());
        }
    }
}
