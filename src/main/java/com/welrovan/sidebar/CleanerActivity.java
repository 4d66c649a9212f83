/*
 * Shows the free space on the device's data partition and a list of installed apps, and loads app
 * data on background threads. onCreate runs initView, initData and initListener in that order,
 * because the views and the list header must exist before initData fills them. initData creates
 * the HandlerThread before it queues each non-system ApplicationInfo to it. At the same time a
 * search thread asks PackageManager for the sizes of every installed app through a reflected
 * getPackageSizeInfo. Results come back through setData, which swaps mAppsListItem, refreshes the
 * adapter and hides the scanning progress.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.sidebar.view.CleanupToolView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CleanerActivity extends AppCompatActivity {

    /**
     * Matches the system broadcast sent after a package is removed; initListener pairs it with the
     * package data scheme.
     */
    public static final String ACTION_UNINSTALL = "android.intent.action.PACKAGE_REMOVED";
    private ListView mListView;
    public InstallAdapter mInstallAdapter;
    public View mScanningProgress;
    private Toolbar mToolBar;
    private View mHeaderView;
    private Button mUnistallButton;
    private TextView storage_show;
    private boolean scan_state = false;
    ArrayList mAppsListItem = new ArrayList<>();
    List pack = new ArrayList();
    ArrayList apps = new ArrayList();
    ArrayList app = new ArrayList();
    public static final int INSTALL = 1;

    private HandlerThread mLoadDataThread;
    private Handler mLoadDataHandler;
    Lock lock = new ReentrantLock();

    private DecimalFormat mDecimalFormat;

    CleanupToolView mCleanupToolView;
    boolean hasPendingChange;
    private void LoadData(){
        // The runnable runs on the main thread one second later, while the search thread starts at
        // once.
        mHandler.postDelayed(new LoadDataRunnable(), 1000);
        searchThread = new Thread(new SearchTask(), "search_thread");
        searchThread.start();
    }
    int count = 0;
    Handler mHandler = new Handler();
    private Thread searchThread;

    /**
     * Searches pm's public methods in order and returns the first one whose name matches, ignoring
     * parameter types; returns null when none exists.
     */
    private Method getMethod(String methodName) {
        for (Method m : pm.getClass().getMethods()) {
            if (m.getName().equals(methodName))
                return m;
        }
        return null;
    }

    /**
     * getBlockSize returns an int, but it is multiplied by the long block count, so the product is
     * computed in long: 4096-byte blocks times 1,000,000 free blocks gives 4,096,000,000 bytes
     * without overflow.
     */
    private long getStorageSpace(String path) {
        StatFs statFs = new StatFs(path);
        long availableBlock = statFs.getAvailableBlocks();

        return statFs.getBlockSize() * availableBlock;

    }

    private void initData() {
        String availableSpace = Formatter.formatFileSize(this,getStorageSpace(Environment.getDataDirectory().getAbsolutePath()));
        storage_show.setText(availableSpace);
        // The field is static, so it refers to the handler of the most recently created activity.
        handler=new LoadDataHandler(this);
        pm = getPackageManager();
        mDecimalFormat = new DecimalFormat("0.00");
        LoadData();
        // Must run before the loop below; otherwise obtainMessage would fail on a null
        // mLoadDataHandler for every app.
        initLoadDataThread();

        final List<ApplicationInfo> resolveInfoList = pm.getInstalledApplications(0);
        for(ApplicationInfo ri : resolveInfoList){
            // Keeps apps whose FLAG_SYSTEM bit is clear; each one goes as its own message and is
            // handled in order on LoadDataThread.
            if ((ri.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                try {
                    Message msg = mLoadDataHandler.obtainMessage();
                    msg.obj = ri;
                    mLoadDataHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Built after the queueing loop; setData builds one itself if it is called while
        // mInstallAdapter is still null.
        mInstallAdapter = new InstallAdapter(this);
        mListView.setAdapter(mInstallAdapter);
    }

    private class SearchTask implements Runnable {

        @Override
        public void run() {
            getAllAppsNoSystem(pm.getInstalledApplications(0));

        }
    }

    PackageManager pm;

    /**
     * Invokes getPackageSizeInfo once per entry with a fresh PackageSizeObserver. If getMethod
     * returned null or a call fails, the error is caught for that package, so one failure does not
     * stop the rest.
     */
    public void getAllAppsNoSystem(List packageInfoList) {
        final Method getPackageSizeInfo = getMethod("getPackageSizeInfo");
        for (ApplicationInfo ri : (List<ApplicationInfo>) packageInfoList) {
            try {
                getPackageSizeInfo.invoke(pm, ri.packageName, new PackageSizeObserver(this));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        setContentView(R.layout.activity_cleaner);
        mScanningProgress = findViewById(R.id.scanning_progress);
        mListView = (ListView) findViewById(android.R.id.list);
        mUnistallButton = (Button) findViewById(R.id.uninstall_button);
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mToolBar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_toolbar));
        setSupportActionBar(mToolBar);

        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mHeaderView = LayoutInflater.from(this).inflate(R.layout.cleaner_header, null);
        // Added here, before initData calls setAdapter, because older ListView versions reject
        // headers added after an adapter is set.
        mListView.addHeaderView(mHeaderView);

        mCleanupToolView = (CleanupToolView) mHeaderView.findViewById(R.id.cleanup_tool_view);
        mCleanupToolView.setIcon(getResources().getDrawable(R.drawable.ic_cleanup_tool));
        // Hides the tool view's button, so the header shows only the icon, title, summary,
        // progress and free space.
        mCleanupToolView.getButton().setVisibility(View.GONE);
        mCleanupToolView.setupTitle();
        mCleanupToolView.setupSummary();
        mCleanupToolView.setupProgress();
        storage_show = (TextView) mHeaderView.findViewById(R.id.storage_show);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
        Log.e("TAG", "ADS_POSITION");
    }

    private void initListener() {

        mUnistallButton.setOnClickListener(new UninstallClickListener(this));
        mListView.setOnItemClickListener(new AppItemClickListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UNINSTALL);
        // Package broadcasts carry a package: URI, so the filter needs this scheme to match.
        filter.addDataScheme("package");
        // mUnistall is static, so a receiver already registered by another instance is not
        // registered twice; onDestroy unregisters it and resets it to null.
        if (mUnistall == null) {
            mUnistall = new UninstallReceiver();
            registerReceiver(mUnistall, filter);
        }

        mToolBar.setOnMenuItemClickListener(new ToolbarMenuClickListener(this));

    }

    private void initLoadDataThread() {
        mLoadDataThread = new HandlerThread("LoadDataThread");
        mLoadDataThread.start();
        mLoadDataHandler = new LoadDataHandlerThread(this, mLoadDataThread.getLooper());
    }



    static UninstallReceiver mUnistall;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cleaner_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //按名称排序
    public void sortByName(ArrayList arrayList) {
        Collections.sort(arrayList, new NameComparator());
    }

    //安装日期排序
    public void sortByInstallDate(ArrayList arrayList) {
        Collections.sort(arrayList, new InstallDateComparator());
    }

    //根据Code大小排序
    public void sortByCodeSize() {
        // Unlike the name and date sorts, this sort and the next one sort the apps field in place
        // instead of a list passed in.
        Collections.sort(apps, new CodeSizeComparator());
    }

    //根据Data大小排序
    public void sortByDataSize() {
        Collections.sort(apps, new DataSizeComparator());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the looper of LoadDataThread; messages still queued there are dropped.
        mLoadDataThread.quit();
        if (mUnistall != null) {
            try {
                unregisterReceiver(mUnistall);
                mUnistall = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //卸载APK
    public void uninstallAPK(String packageName) {
        // ACTION_DELETE with a package: URI hands the removal to the system uninstall screen,
        // which asks the user to confirm.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        startActivity(intent);
    }

    static LoadDataHandler handler;

    public void setData(ArrayList apps, boolean flag) {
        // The caller's list is assigned rather than copied, so later changes to it appear after
        // the next notifyDataSetChanged.
        this.mAppsListItem = apps;

        scan_state = flag;
        if (mInstallAdapter != null) {
            mInstallAdapter.notifyDataSetChanged();
        } else {
            mInstallAdapter = new InstallAdapter(this);
            mListView.setAdapter(mInstallAdapter);
        }
        setad();

    }

    public void setad() {

        if(mScanningProgress != null) {
            mScanningProgress.setVisibility(View.GONE);
        }
    }


}
