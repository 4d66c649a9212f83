/*
 * Tests CleanerActivity against four fake packages that @Before registers, with sizes, in the
 * shadow package manager. startScanned builds the activity, joins its search thread, drains its
 * load HandlerThread and then lets 3 s pass on the main looper so the delayed display has run. The
 * helpers build each row afresh through the adapter's getView instead of reading laid-out
 * children, and position 0 is the list header. @After destroys the activity and requires its load
 * thread to end within 5 s, which ties every test to having set the cleaner field.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CleanerActivityTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private ActivityController<CleanerActivity> cleaner;

    /** Three user apps (name, install time, code size, data size) and one system app. */
    @Before
    public void installApps() {
        // Arguments are package, label, flags, install time, code size and data size. The sort
        // tests rely on these numbers: install times 3000 > 2000 > 1000 give Beta, Gamma, alpha
        // from newest first.
        install("com.test.beta", "Beta", 0, 3000, 500, 9000);
        // The lowercase label tests the name sort: "alpha" comes first, so case is ignored,
        // whereas a plain String comparison would put "Beta" before it.
        install("com.test.alpha", "alpha", 0, 1000, 9000, 100);
        install("com.test.gamma", "Gamma", 0, 2000, 2000, 3000);
        // The system app has the smallest sizes, yet it never shows in any row list, so flagged
        // system apps are left out.
        install("com.test.system", "System", ApplicationInfo.FLAG_SYSTEM, 4000, 1, 1);
    }

    private void install(String packageName, String label, int flags, long installTime, long codeSize, long dataSize) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_INSTALLED is always added, so each package counts as installed whatever flags the
        // caller passes.
        info.applicationInfo.flags = flags | ApplicationInfo.FLAG_INSTALLED;
        PackageStats stats = new PackageStats(packageName);
        stats.codeSize = codeSize;
        stats.dataSize = dataSize;
        // The PackageStats given here are what the activity's size requests receive.
        shadowOf(context.getPackageManager()).addPackage(info, stats);
    }

    /** Leaves the cleaner, which unregisters its (static) package-removed receiver and ends its load thread. */
    @After
    public void leave() throws InterruptedException {
        cleaner.pause().stop().destroy();
        // The field is read by name through reflection, so renaming mLoadDataThread in
        // CleanerActivity breaks this teardown.
        HandlerThread loadThread = ReflectionHelpers.getField(cleaner.get(), "mLoadDataThread");
        loadThread.join(5000);
        assertFalse(loadThread.isAlive());
    }

    /** Starts the cleaner and lets its scan finish: the size requests, the load thread, the 1 s display. */
    private CleanerActivity startScanned() throws InterruptedException {
        cleaner = Robolectric.buildActivity(CleanerActivity.class).setup();
        CleanerActivity activity = cleaner.get();
        ((Thread) ReflectionHelpers.getField(activity, "searchThread")).join();
        HandlerThread loadThread = ReflectionHelpers.getField(activity, "mLoadDataThread");
        // The load thread's looper is paused in Robolectric, so its queued work runs only when
        // idled here.
        shadowOf(loadThread.getLooper()).idle();
        // 3 s of virtual time goes well past the activity's 1 s delayed display.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    /** The names of the app rows below the header, leaving out this test's own app. */
    private static List<String> rows(CleanerActivity activity) {
        ListView list = activity.findViewById(android.R.id.list);
        List<String> rows = new ArrayList<>();
        // The loop starts at the header count to skip the header. Robolectric installs the test's
        // own app as a package too, so its row is dropped by name.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            String name = ((TextView) row(activity, i).findViewById(R.id.app_name)).getText().toString();
            if (!name.equals(activity.getString(R.string.app_name))) {
                rows.add(name);
            }
        }
        return rows;
    }

    private static View row(CleanerActivity activity, int position) {
        ListView list = activity.findViewById(android.R.id.list);
        // A null convertView makes the adapter inflate a new row, so the checkbox state read later
        // comes from the adapter's data.
        return list.getAdapter().getView(position, null, list);
    }

    /** The list position of the app's row (the header is position 0). */
    private static int position(CleanerActivity activity, String name) {
        // The loop has no upper bound and never reports a missing name, so callers must pass a
        // name that is listed.
        for (int i = 1; ; i++) {
            if (((TextView) row(activity, i).findViewById(R.id.app_name)).getText().toString().equals(name)) {
                return i;
            }
        }
    }

    private static void click(CleanerActivity activity, int position) {
        ListView list = activity.findViewById(android.R.id.list);
        // The position is passed as the id too, which the click handler sees.
        list.performItemClick(row(activity, position), position, position);
    }

    private static boolean picked(CleanerActivity activity, String name) {
        return ((CheckBox) row(activity, position(activity, name)).findViewById(R.id.app_check)).isChecked();
    }

    @Test
    public void scanShowsFreeStorageAndUserAppsWithSizesThenPickAndUninstall() throws Exception {
        // 1000 blocks with 400 free and 400 available, at ShadowStatFs's default 4096-byte block
        // size. That shows 4096 × 400 bytes free and (1000 − 400) / 1000 = 60 % used on the
        // progress bar.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        CleanerActivity activity = startScanned();
        assertEquals(Formatter.formatFileSize(activity, 4096L * 400),
            ((TextView) activity.findViewById(R.id.storage_show)).getText().toString());
        assertEquals(60, ((ProgressBar) activity.findViewById(R.id.cleanup_progress)).getProgress());
        assertEquals(View.GONE, activity.findViewById(R.id.scanning_progress).getVisibility());
        assertEquals(Arrays.asList("Beta", "alpha", "Gamma"), rows(activity));
        String size = ((TextView) row(activity, position(activity, "Beta")).findViewById(R.id.app_size)).getText().toString();
        // The size text must contain both the code size (500) and the data size (9000), each
        // formatted on its own.
        assertTrue(size, size.contains(Formatter.formatFileSize(activity, 500)) && size.contains(Formatter.formatFileSize(activity, 9000)));

        click(activity, position(activity, "alpha"));
        assertTrue(picked(activity, "alpha"));
        activity.findViewById(R.id.uninstall_button).performClick();
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, prompt.getAction());
        assertEquals(Uri.parse("package:com.test.alpha"), prompt.getData());
        // Only the picked app gets an uninstall prompt: one ACTION_DELETE for
        // package:com.test.alpha and nothing after it.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void toolbarMenuSortsByNameInstallDateCodeSizeAndDataSize() throws Exception {
        CleanerActivity activity = startScanned();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.sort_by_name, 0);
        assertEquals(Arrays.asList("alpha", "Beta", "Gamma"), rows(activity));
        toolbar.getMenu().performIdentifierAction(R.id.sort_by_install_date, 0);
        assertEquals(Arrays.asList("Beta", "Gamma", "alpha"), rows(activity));
        toolbar.getMenu().performIdentifierAction(R.id.sort_by_code_size, 0);
        // The code size sort goes largest first: 9000, 2000, 500.
        assertEquals(Arrays.asList("alpha", "Gamma", "Beta"), rows(activity));
        toolbar.getMenu().performIdentifierAction(R.id.sort_by_data_size, 0);
        // The data size sort also goes largest first: 9000, 3000, 100.
        assertEquals(Arrays.asList("Beta", "Gamma", "alpha"), rows(activity));
    }

    @Test
    public void rowClicksCountTheHeaderAsPositionZero() throws Exception {
        CleanerActivity activity = startScanned();
        // A click on position 0 lands on the header and must pick no app.
        click(activity, 0);
        for (String name : rows(activity)) {
            assertFalse(name, picked(activity, name));
        }
        int gamma = position(activity, "Gamma");
        click(activity, gamma);
        assertTrue(picked(activity, "Gamma"));
        assertFalse(picked(activity, "alpha") || picked(activity, "Beta"));
        // A second click on the same row clears the pick, so clicks toggle.
        click(activity, gamma);
        assertFalse(picked(activity, "Gamma"));
    }

    @Test
    public void removedPackageLeavesTheList() throws Exception {
        CleanerActivity activity = startScanned();
        shadowOf(context.getPackageManager()).removePackage("com.test.gamma");
        // The package is removed before the broadcast, so the receiver's reaction is what takes
        // the row away once the main looper runs.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.test.gamma")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Beta", "alpha"), rows(activity));
    }
}
