/*
 * Sends INSTALL to the static CleanerActivity.handler, so the next pass runs on that handler's
 * thread.
 */
package com.welrovan.sidebar;

/**
 * Posted on the main thread by CleanerActivity.LoadData (and again by LoadDataHandler while the
 * scan is still bringing results): asks the activity's handler to show what has arrived.
 */
public class LoadDataRunnable implements Runnable {
    @Override
    public void run() {
        CleanerActivity.handler.sendEmptyMessage(CleanerActivity.INSTALL);
    }
}
