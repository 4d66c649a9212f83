/*
 * Runs a swipe menu as a system overlay window. On the first start command it builds a
 * SwipeLayout, attaches it to the WindowManager as a small strip at the bottom-right edge, and
 * fills a WheelSwipeView with three pages: settings, more and active apps. When the wheel opens,
 * the window grows to the whole screen; when it closes, the window shrinks back to the strip, and
 * a close with the update flag first clears the dim and rebuilds the wheel and its data. Scale
 * changes from the wheel reach mHandlerBackground as string messages, which it turns into the
 * alpha of a black background. Picking a sub-item on the active page stores it and its app, then
 * opens a dialog 300 ms later.
 */
package com.example.swipe.services;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.example.swipe.R;
import com.example.swipe.adapters.swipe.ISwipeAdapter;
import com.example.swipe.adapters.swipe.RotatePagerAdapter;
import com.example.swipe.adapters.swipe.RotateTextAdapter;
import com.example.swipe.adapters.swipe.SwipeAdapterFactory;
import com.example.swipe.callbacks.OnSwipeEventListener;
import com.example.swipe.models.DataOffModel;
import com.example.swipe.models.DataSettingModel;
import com.example.swipe.objects.swipe.AItemSwipe;
import com.example.swipe.objects.swipe.ApplicationSwipeEntity;
import com.example.swipe.objects.swipe.SettingSwipeEntity;
import com.example.swipe.objects.swipe.SubItemSwipeEnitity;
import com.example.swipe.partial.SwipeLayout;
import com.example.swipe.utils.ColorUtil;
import com.example.swipe.utils.DeviceUtil;
import com.example.swipe.utils.ScreenUtil;
import com.example.swipe.views.WheelGroup;
import com.example.swipe.views.WheelSwipeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SwipeLayoutService extends Service {

    /**
     * A new instance replaces this on each rebuild in initView, and the previous one is closed
     * first.
     */
    public WheelSwipeView swpPartialSwipeView;

    /**
     * These are children of mSwipeLayout and are re-read in initView: the container becomes the
     * wheel's parent and the root view its host.
     */
    private RelativeLayout rllPartialSwipeLayoutContainer;
    private RelativeLayout rllPartialSwipeLayoutRootView;

    private LayoutInflater mInflater = null;
    private static final String TAG = SwipeLayoutService.class.getSimpleName();

    private WindowManager mWindowManager;
    private SwipeLayout mSwipeLayout = null;

    /**
     * Active-app entries. The list is reset before each build because setupAppsActive only appends
     * to it.
     */
    private List<ApplicationSwipeEntity> mApplicationSwipeEntityList = new ArrayList<>();
    private List<SubItemSwipeEnitity> mSubItemSwipeEnitityList = new ArrayList<>();
    private List<ApplicationSwipeEntity> mSwipeMoreList = new ArrayList<>();
    private List<SettingSwipeEntity> mSwipeSettingList = new ArrayList<>();

    /**
     * The sub-item and app picked last on the active page. They are set before openFindyDialog is
     * scheduled, and openFindyDialog reads them.
     */
    private ApplicationSwipeEntity mApplicationSwipeEntity;
    private SubItemSwipeEnitity mSubItemSwipeEnitity;
    private ISwipeAdapter mSettingAdapter;

    private HashMap<String, String> mapApp = new HashMap<>();

    private String mLanguage = "";
    private boolean isUpdate = false;

    private static SwipeLayoutService mSwipeLayoutService;

    /**
     * Set in onStartCommand and cleared in onDestroy, so this returns null before the first start
     * and after destruction.
     */
    public static SwipeLayoutService getInstance() {
        return mSwipeLayoutService;
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the service, which
     * is the main thread, so background changes happen on the UI thread. Example: "0.5" gives 255
     * * 0.5 = 127.5, which is truncated to 127.
     */
    Handler mHandlerBackground = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String message = (String) msg.obj;
            // A non-numeric string throws NumberFormatException. The shown senders post only "0"
            // or the string form of a float.
            float alphaChannel = Float.parseFloat(message);
            int alphaNumber = (int) (255 * alphaChannel);
            String alphaHex = ColorUtil.colorHexAlpha(Color.parseColor("#000000"), alphaNumber);
            // Color.parseColor reads this string as #AARRGGBB, so alphaHex must be exactly two hex
            // digits for the result to be black with that alpha.
            mSwipeLayout.setBackgroundColor(Color.parseColor("#" + alphaHex + "000000"));
        }
    };

    /**
     * Listener for the active-apps page; only the sub-item overload does any work.
     */
    OnSwipeEventListener onAppActiveListener = new OnSwipeEventListener() {
        @Override
        public void OnItemClicked(AItemSwipe item) {

        }

        @Override
        public void OnItemClicked(SubItemSwipeEnitity subItemSwipeEnitity, ApplicationSwipeEntity applicationSwipeEntity) {
            mSubItemSwipeEnitity = subItemSwipeEnitity;
            mApplicationSwipeEntity = applicationSwipeEntity;

            swpPartialSwipeView.closeMenu(true, false);

            // The 300 ms wait runs on a pool thread so the main thread stays free; onPostExecute
            // then runs on the main thread, where the dialog can be shown.
            AsyncTask<Void, Void, Void> thread = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    openFindyDialog();
                }

            };
            // THREAD_POOL_EXECUTOR runs the sleep alongside other AsyncTasks instead of queuing it
            // behind them on the default serial executor.
            thread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    /**
     * Any click on the More page closes the menu with the same arguments that the setting listener
     * uses for non-brightness items.
     */
    OnSwipeEventListener onAppMoreListener = new OnSwipeEventListener() {
        @Override
        public void OnItemClicked(AItemSwipe item) {
            swpPartialSwipeView.closeMenu(true, true);
        }

        @Override
        public void OnItemClicked(SubItemSwipeEnitity subItemSwipeEnitity, ApplicationSwipeEntity applicationSwipeEntity) {

        }
    };

    OnSwipeEventListener onSettingMoreListener = new OnSwipeEventListener() {
        @Override
        public void OnItemClicked(AItemSwipe item) {
            // The cast holds because initData registers this listener only on the setting adapter;
            // an item of another type would throw ClassCastException.
            SettingSwipeEntity settingSwipeEntity = (SettingSwipeEntity) item;
            // Brightness leaves the menu open; every other setting closes it.
            if (settingSwipeEntity.getTypeSetting() != DataSettingModel.KEY_BRIGHTNESS) {
                swpPartialSwipeView.closeMenu(true, true);
            }
        }

        @Override
        public void OnItemClicked(SubItemSwipeEnitity subItemSwipeEnitity, ApplicationSwipeEntity applicationSwipeEntity) {

        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through start commands.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mSwipeLayoutService = this;
        // Only initView sets mWindowManager, so the view and data are built once per service
        // instance, and later start commands only return.
        if (mWindowManager == null) {
            mApplicationSwipeEntityList = new ArrayList<>();
            initView();
            attachSwipeView();
            initData();
        }
        // START_STICKY asks the system to recreate the service after it is killed, and the new
        // instance then builds its overlay again.
        return START_STICKY;
    }

    /**
     * Unlike onStartCommand, this does not call attachSwipeView: mSwipeLayout already exists and
     * stays attached, and initView reuses it while replacing only the wheel view.
     */
    private void updateSwipeView() {
        // The active list is rebuilt from scratch, as on the first start.
        mApplicationSwipeEntityList = new ArrayList<>();
        initView();
        initData();
    }


    /**
     * Creates the window manager, the inflater and the SwipeLayout only when they are missing,
     * then always builds a fresh WheelSwipeView. Touch stays stopped until initData has set every
     * adapter and calls startTouch.
     */
    private void initView() {

        if (mWindowManager == null) {
            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        }
        if (mInflater == null) {
            mInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (mSwipeLayout == null) {
            mSwipeLayout = new SwipeLayout(this);
        }

        rllPartialSwipeLayoutContainer = mSwipeLayout.getMyContainer();
        rllPartialSwipeLayoutRootView = mSwipeLayout.getMyRootView();

        // The old wheel is closed before its replacement is built on the same root view.
        if (swpPartialSwipeView != null) {
            swpPartialSwipeView.closeLayout();
        }

        swpPartialSwipeView = new WheelSwipeView(this, rllPartialSwipeLayoutRootView);
        swpPartialSwipeView.openLayout();
        swpPartialSwipeView.stopTouch();
        swpPartialSwipeView.setParent(rllPartialSwipeLayoutContainer);
        // isOpenSwipe switches the window between the full-screen layout and the strip layout;
        // onScale drives the dim.
        swpPartialSwipeView.setOnSwipeListener(new WheelSwipeView.OnSwipeListener() {
            @Override
            public void isOpenSwipe(boolean isOpen, boolean isUpdateData) {
                try {
                    if (isOpen) {
                        isUpdate = false;
                        mWindowManager.updateViewLayout(mSwipeLayout, getSlideLayoutParams());
                    } else {
                        // Posting "0" clears the dim before the rebuild. The window then shrinks
                        // to the strip whether or not the data was updated.
                        if (isUpdateData) {
                            Message msg = Message.obtain();
                            msg.obj = "0";
                            msg.setTarget(mHandlerBackground);
                            msg.sendToTarget();
                            isUpdate = true;
                            updateSwipeView();
                        }
                        mWindowManager.updateViewLayout(mSwipeLayout, getHideLayoutParams());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void isPagerSelected(int positionPager, boolean pagerSelected) {
            }

            @Override
            public void onScale(float scale) {
                // Scales from 0.2 to 0.8 set the dim directly and exactly 0 clears it; any other
                // value leaves the previous dim. Example: 0.5 posts "0.5", which gives alpha 127,
                // while 0.9 and 0.1 post nothing.
                if ((scale >= 0.2f && scale <= 0.8) || scale == 0) {
                    Message msg = Message.obtain();
                    msg.obj = scale + "";
                    msg.setTarget(mHandlerBackground);
                    msg.sendToTarget();
                }
            }
        });
    }

    /**
     * Must follow initView, because it sets adapters on the current swpPartialSwipeView. The pages
     * are ordered 0 settings, 1 more, 2 active, and the titles in textPage follow the same order.
     */
    private void initData() {
        // Clearing empties the old list object that the previous More adapter received, and a new
        // empty list then replaces it, so the More page is built from an empty list.
        if (mSwipeMoreList != null) {
            mSwipeMoreList.clear();
        }

        mSwipeMoreList = new ArrayList<>();
        mSubItemSwipeEnitityList = DataOffModel.getSubItemSwipeList(SwipeLayoutService.this);
        // Appends to mApplicationSwipeEntityList, which every caller of initData has just reset.
        setupAppsActive();
        mSwipeSettingList = DataSettingModel.getSettingSwipeList(SwipeLayoutService.this);
        WheelGroup[] mPages = new WheelGroup[3];
        mPages[0] = new WheelGroup(SwipeLayoutService.this);
        mPages[1] = new WheelGroup(SwipeLayoutService.this);
        mPages[2] = new WheelGroup(SwipeLayoutService.this);

        ISwipeAdapter mAdapterActive = SwipeAdapterFactory.createAdapterInstalled(SwipeLayoutService.this, mApplicationSwipeEntityList, mSubItemSwipeEnitityList, 10);
        mAdapterActive.setOnSwipeEventListener(onAppActiveListener);

        ISwipeAdapter mAdapterMore = SwipeAdapterFactory.createAdapterMore(SwipeLayoutService.this, mSwipeMoreList);
        mAdapterMore.setOnSwipeEventListener(onAppMoreListener);

        mSettingAdapter = SwipeAdapterFactory.createAdapterSetting(SwipeLayoutService.this, mSwipeSettingList);
        mSettingAdapter.setOnSwipeEventListener(onSettingMoreListener);
        mPages[0].setItemAdapter(mSettingAdapter);
        mPages[1].setItemAdapter(mAdapterMore);
        mPages[2].setItemAdapter(mAdapterActive);


        RotatePagerAdapter pagerAdapter = new RotatePagerAdapter(mPages);
        swpPartialSwipeView.setPageAdapter(pagerAdapter);

        String[] textPage = {
                getResources().getString(R.string.str_setting),
                getResources().getString(R.string.str_more),
                getResources().getString(R.string.str_active)
        };

        RotateTextAdapter mRotateTextAdapter = new RotateTextAdapter(this, textPage);
        swpPartialSwipeView.setTextAdapter(mRotateTextAdapter);
        swpPartialSwipeView.startTouch();
    }


    /**
     * Appends four placeholder active entries with the same title and package and an id taken from
     * the current clock in milliseconds. It never clears the list, so each caller resets the list
     * first.
     */
    public void setupAppsActive() {
        for (int i = 0; i < 4; i++) {
            ApplicationSwipeEntity entity = new ApplicationSwipeEntity();
            entity.setItemId(System.currentTimeMillis() + "");
            entity.setType("");
            entity.setTitleItem("hehe");
            entity.setPackageName("com.abc");
            entity.setIcon("");
            entity.setThumb("");
            entity.setAppActive(true);
            mApplicationSwipeEntityList.add(entity);
        }


    }


    /**
     * Does nothing unless initView has already created the window manager and the layout. The
     * layout is added at the strip size from getHideLayoutParams.
     */
    private void attachSwipeView() {
        if (mWindowManager == null) return;
        if (mSwipeLayout == null) return;

        // If addView throws, for example because overlay permission is missing, the service stops,
        // so the next start command builds and attaches the overlay again.
        try {
            mWindowManager.addView(mSwipeLayout, getHideLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
        mSwipeLayout.setFocusableInTouchMode(true);
    }


    /**
     * Builds the closed-state window: a strip _5sdp wide and _80sdp tall, pinned to the
     * bottom-right. FLAG_NOT_FOCUSABLE leaves key input with the app below, and
     * FLAG_NOT_TOUCH_MODAL lets touches outside the strip pass to the windows behind it. The
     * window type depends on DeviceUtil's check against JELLY_BEAN_MR2.
     */
    private WindowManager.LayoutParams getHideLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        if (DeviceUtil.checkVersionBigger(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.width = (int) getResources().getDimension(R.dimen._5sdp);
        layoutParams.height = (int) getResources().getDimension(R.dimen._80sdp);
        layoutParams.format = PixelFormat.TRANSLUCENT;
        return layoutParams;
    }

    /**
     * Builds the open-state window: the full screen size from ScreenUtil, with the same flags as
     * the strip plus FLAG_FULLSCREEN, which hides the status bar while the wheel covers the
     * display.
     */
    private WindowManager.LayoutParams getSlideLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(this);
        layoutParams.height = ScreenUtil.getScreenHeight(this);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (DeviceUtil.checkVersionBigger(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.format = PixelFormat.TRANSLUCENT;
        return layoutParams;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static instance is cleared first, so getInstance returns null during teardown.
        mSwipeLayoutService = null;
        // Only an overlay that addView attached is removed.
        if (mWindowManager != null && mSwipeLayout != null && mSwipeLayout.getParent() != null) {
            mWindowManager.removeView(mSwipeLayout);
        }
        mSwipeLayout = null;
    }

    /**
     * Shows, over other apps like the service's own windows, the sub-item and app chosen last.
     */
    public void openFindyDialog() {
        // Requires mSubItemSwipeEnitity and mApplicationSwipeEntity to be set, which the
        // active-page listener does before it schedules this call. The OK button has no listener
        // and only dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(mSubItemSwipeEnitity.getTitleItem())
                .setMessage(mApplicationSwipeEntity.getTitleItem())
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // The type must be set before show, because a service context has no activity window token
        // for an ordinary dialog window.
        dialog.getWindow().setType(getHideLayoutParams().type);
        dialog.show();
    }
}
