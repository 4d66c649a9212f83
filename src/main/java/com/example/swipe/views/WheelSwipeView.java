/*
 * Draws a quarter-wheel menu in the bottom-right corner. It is a ViewGroup that scales up from
 * almost nothing into three rotating pages, a WheelTextMenu and a close button. openLayout adds it
 * to the container and builds the text wheel. The touch listener from setParent opens it on a
 * leftward drag. Once it is open, onInterceptTouchEvent and onTouchEvent turn horizontal drags
 * into page turns through nextMenu and prevMenu, and close it on taps outside the wheel area. The
 * shared flags isTouch, isChildTouch, mAnimationRuning and isOpened decide which of these paths
 * handles a touch. MyAnimation callbacks clear the animating flag, and OnSwipeListener hears of
 * opening, closing, page changes and scale steps. Before the first draw, setOnSwipeListener and
 * setPageAdapter must both have been called, because the first dispatchDraw turns to page 2 and
 * reports it to the listener.
 */
package com.example.swipe.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.swipe.R;
import com.example.swipe.adapters.swipe.RotatePagerAdapter;
import com.example.swipe.adapters.swipe.RotateTextAdapter;
import com.example.swipe.anims.MyAnimation;
import com.example.swipe.utils.ColorUtil;
import com.example.swipe.utils.DeviceUtil;
import com.example.swipe.utils.DimenUtils;
import com.example.swipe.utils.ScreenUtil;
import com.example.swipe.utils.SharedPreferencesUtil;

public class WheelSwipeView extends ViewGroup implements
        WheelTextMenu.OnItemClickImpl, View.OnClickListener {

    private final static String TAG = "RotateMenu";
    /**
     * Gesture states kept in pressedState. PRESSED_DOWN means the drag has not been classified
     * yet, and PRESSED_MOVE_HORIZONTAL means it crossed a threshold and is treated as a swipe.
     */
    private static final int PRESSED_DOWN = 3;
    private static final int PRESSED_MOVE_HORIZONTAL = 2;
    private final static boolean DEBUG = true;

    /**
     * Set to the screen size in initView, then overwritten by the measure spec sizes in onMeasure.
     * They serve as the corner (mWidth, mHeight) that the rings are drawn around and the pivot for
     * scaling.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Makes the first dispatchDraw run the one-time collapse, page-2 selection and first-install
     * open.
     */
    private boolean isFirst = true;

    /**
     * Master switch for every touch path. It starts false, so nothing responds until startTouch is
     * called.
     */
    private boolean isTouch;

    /**
     * Exactly three page slots, filled by setPageAdapter. The slot at nowPage is the upright one.
     */
    private ViewGroup[] mPages;
    private int pressedState = PRESSED_DOWN;
    private static final int PRESSED_DONE = 4;
    private boolean mFirstTouch;
    private boolean mAnimationRuning;
    /**
     * Allows only one page turn per gesture. It is cleared on ACTION_UP and ACTION_CANCEL.
     */
    private boolean rotated;
    /**
     * Changes only in the onPostExecute of nextMenu's background task, so it still holds the old
     * page while a turn animation starts.
     */
    private int nowPage = 0;//현재 페이지

    private WheelTextMenu mWheelTextMenu;

    /**
     * Down-point x, shared by the parent listener and this view's own handlers. Each measures its
     * drag offset from it.
     */
    private float mPointX = 0.0f;
    private float mPointY;
    private float lastRawX;
    /**
     * Offset from the previous parent-drag move. An unchanged offset means the finger did not
     * move, so the scale is kept.
     */
    private int mXOffset;
    private float mCurrentScale;
    private float mLastScale;
    /**
     * Paint for the outer active ring. Its colour is changed by handler message 2 and by
     * nextMenu's onPostExecute, and read by dispatchDraw.
     */
    private Paint paintActive;
    /**
     * False while the menu is closed, so the parent's listener handles touches. True while it is
     * open, so onInterceptTouchEvent and onTouchEvent handle them instead.
     */
    private boolean isChildTouch = false;
    /**
     * Starts true, but the first draw's closeMenuFirst sets it false before any touch is handled.
     */
    private boolean isOpened = true;
    /**
     * mContainer is where openLayout and closeLayout add and remove this view. mParent gets the
     * opening touch listener and is brought to the front when the close animation calls back.
     */
    private ViewGroup mContainer, mParent;
    /**
     * SLIDE_MOVE_THRESHOLD (px) starts an open-swipe on the parent. PAGE_TURN_THRESHOLD (px)
     * marks a drag on this view as horizontal and makes it steal moves from children.
     */
    private static final int SLIDE_MOVE_THRESHOLD = 20;
    private static final int PAGE_TURN_THRESHOLD = 50;
    private OnSwipeListener mOnSwipeListener;
    private ImageView imvPartialSwipeViewClose;
    private boolean isFinishSwipe = false;

    /**
     * Builds the page array and the close button. The button's RelativeLayout rules have no effect
     * inside this ViewGroup; onLayout itself pins the button at 50 by 50 px to the bottom-right
     * corner.
     */
    public WheelSwipeView(Context context, ViewGroup viewGroup) {
        super(context);
        mPages = new ViewGroup[3];

        mContainer = viewGroup;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);

        imvPartialSwipeViewClose = new ImageView(getContext());
        imvPartialSwipeViewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from the button uses the animated path and asks the listener to refresh.
                closeMenu(true, true);
            }
        });
        imvPartialSwipeViewClose.setImageResource(R.drawable.ic_close_swipe);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(50, 50);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        imvPartialSwipeViewClose.setLayoutParams(closeParams);
        addView(imvPartialSwipeViewClose);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Adding a view that already has a parent throws IllegalStateException, so calling this twice
     * without closeLayout in between only prints a stack trace.
     */
    public void openLayout() {
        try {
            mContainer.addView(this);
            // The text wheel is made once; opening again only re-adds this view.
            if (mWheelTextMenu == null) {
                initView();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Disables every touch path, whether the parent listener or this view's own handlers.
     */
    public void stopTouch(){
        isTouch=false;
    }

    public void startTouch(){
        isTouch=true;
    }

    /**
     * Only detaches the view. Flags, pages and the text wheel are kept, so a later openLayout
     * reuses them.
     */
    public void closeLayout() {
        try {
            mContainer.removeView(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts at scale 0, so the view is invisible until an open animation or drag scales it up.
     * setTextAdapter depends on the text wheel created here.
     */
    private void initView() {
        mWheelTextMenu = new WheelTextMenu(getContext());

        paintActive = new Paint();

        addView(mWheelTextMenu);
        mWheelTextMenu.setOnItemClickListener(this);
        setScaleX(0);
        setScaleY(0);
        mWidth = ScreenUtil.getScreenWidth(getContext());
        mHeight = ScreenUtil.getScreenHeight(getContext());
        // Registering a click listener makes the view clickable. View.onTouchEvent then consumes
        // the events that reach super.onTouchEvent below.
        setOnClickListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.e(TAG, changed + "/" + l + "/" + t + "/" + r + "/" + b + "//" + getMeasuredHeight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children of type WheelGroup fill an mWidth square standing on the bottom edge, and
            // rotate about the point (measured width, measured width). With mWidth 1080 and
            // mHeight 1920, the square spans y 840 to 1920.
            if (child instanceof WheelGroup) {
                child.setPivotX(getMeasuredWidth());
                child.setPivotY(getMeasuredWidth());

                child.layout(l, (mHeight - mWidth), mWidth + l, mHeight);
            }else{
                // All other children, such as the close button, are pinned to the bottom-right
                // corner at their measured size.
                child.layout(r - child.getMeasuredWidth(), b - child.getMeasuredHeight(), r, b);
            }
        }
    }

    /**
     * Hit box for the wheel, taken from pointer 0 only. With mWidth 1080 and mHeight 1920: startX
     * = (int)(1080/4.4) = 245; mWidth/3 is integer 360, so startY = 1920 - (int)(684 + 245.45) =
     * 991. The box is x 245 to 1080 and y 991 to 1920.
     */
    private boolean isInSwipeView(MotionEvent motionEvent) {
        int startX = (int) ((mWidth / (4.4f)));
        int startY = mHeight - (int) ((mWidth / 3) * 1.9f + mWidth / 4.4f);
        int endX = mWidth;
        int endY = mHeight;

        return motionEvent.getX(0) >= startX && motionEvent.getX(0) <= endX && motionEvent.getY(0) >= startY && motionEvent.getY(0) <= endY;

    }

    /**
     * Handles touches on the parent only while the menu is closed for touch (isChildTouch false),
     * no animation is running and touch is enabled.
     */
    public void setParent(ViewGroup view) {
        mParent = view;
        mParent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                boolean result = false;
                if (!isChildTouch && !mAnimationRuning  && isTouch) {
                    // In landscape, every event just closes an open menu without the bound
                    // animation and without a refresh.
                    if (!DeviceUtil.getScreenPortrait(getContext())) {
                        if (isOpened())
                            closeMenu(false, false);
                    } else {
                        switch (ev.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                mPointX = ev.getX();
                                mPointY = ev.getY();
                                // Starts every gesture unclassified and records the current scale,
                                // which is the end scale for openMenu's animation.
                                pressedState = PRESSED_DOWN;
                                mCurrentScale = getScaleX();
                                break;
                            case MotionEvent.ACTION_UP:
                                rotated = false;
                                mFirstTouch = false;
                                // A horizontal drag that ends while still closed finishes opening
                                // the menu.
                                if (pressedState == PRESSED_MOVE_HORIZONTAL) {

                                    if (!isOpened()) {
                                        // When the measured width is below the screen width, the
                                        // listener is told first. openMenu then runs on the UI
                                        // thread in onPostExecute after a 300 ms background sleep.
                                        if (mWidth < ScreenUtil.getScreenWidth(getContext())) {
                                            mOnSwipeListener.isOpenSwipe(true, false);
                                            new AsyncTask() {
                                                @Override
                                                protected Object doInBackground(Object[] params) {
                                                    try {
                                                        Thread.sleep(300);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    return null;
                                                }

                                                @Override
                                                protected void onPostExecute(Object o) {
                                                    super.onPostExecute(o);
                                                    openMenu();
                                                    mWheelTextMenu.rotateCursor(true, nowPage);
                                                }


                                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                        } else {
                                            openMenu();
                                        }

                                    }
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // mFirstTouch is cleared on up and cancel, so the first move of a
                                // new gesture resets the state to unclassified.
                                if (!mFirstTouch) {
                                    pressedState = PRESSED_DOWN;
                                    mFirstTouch = true;
                                }
                                int x = (int) (ev.getX() - mPointX);
                                if (pressedState == PRESSED_DOWN) {
                                    // Only a leftward drag opens. For example, a down at x 900 and
                                    // a move at 875 give x = -25, which is below -20, so the
                                    // gesture becomes horizontal. The listener is told at once,
                                    // and the cursor turns 100 ms later.
                                    if (x < -SLIDE_MOVE_THRESHOLD) {//닫혀 있으면 열기 시작
                                        pressedState = PRESSED_MOVE_HORIZONTAL;
                                        if (mOnSwipeListener != null) {
                                            if (!isOpened()) {
                                                mOnSwipeListener.isOpenSwipe(true, false);
                                                new AsyncTask() {
                                                    @Override
                                                    protected Object doInBackground(Object[] params) {
                                                        try {
                                                            Thread.sleep(100);
                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                        }
                                                        return null;
                                                    }

                                                    @Override
                                                    protected void onPostExecute(Object o) {
                                                        super.onPostExecute(o);

                                                        mWheelTextMenu.rotateCursor(true, nowPage);
                                                        isFinishSwipe = true;
                                                    }
                                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                            }
                                        }
                                    }
                                } else if (pressedState == PRESSED_MOVE_HORIZONTAL && !isOpened()) {
                                    // While closed and dragging, the scale follows the finger
                                    // through getTargetScale.
                                    mCurrentScale = getScaleX();
                                    mLastScale = getTargetScale(ev.getRawX());
                                    if (mXOffset == x) {
                                        mLastScale = mCurrentScale;
                                    }
                                    // At full-screen size the view scales live about its
                                    // bottom-right corner. Otherwise the listener is told, and the
                                    // event is returned unconsumed.
                                    if (mWidth >= ScreenUtil.getScreenWidth(getContext()) && mHeight >= ScreenUtil.getScreenHeight(getContext())) {
                                        setScaleX(mLastScale);
                                        setScaleY(mLastScale);
                                        setPivotX(mWidth);
                                        setPivotY(mHeight);

                                        lastRawX = ev.getRawX();
                                        mXOffset = x;
                                    } else {
                                        mOnSwipeListener.isOpenSwipe(true, false);
                                        new AsyncTask() {
                                            @Override
                                            protected Object doInBackground(Object[] params) {
                                                try {
                                                    Thread.sleep(100);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Object o) {
                                                super.onPostExecute(o);

                                                mWheelTextMenu.rotateCursor(true, nowPage);
                                                isFinishSwipe = true;
                                            }
                                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        return result;
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                rotated = false;
                                mFirstTouch = false;
                                break;
                        }
                        // In portrait, every action that reaches the switch without returning
                        // early is consumed.
                        result = true;
                    }
                }
                return result;
            }
        });
    }


    /**
     * While open, once a move drifts more than PAGE_TURN_THRESHOLD px horizontally from the down
     * point, it is stolen from children so this view turns pages instead.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Runs only while open. For example, a down at x 500 and a move at 440 give |-60| > 50, so
        // the move is taken from the child, and later events go to onTouchEvent.
        if (isChildTouch & !mAnimationRuning & isTouch) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPointX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(event.getX() - mPointX) > PAGE_TURN_THRESHOLD) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    rotated = false;
                    break;
            }
            // Below the threshold, the default ViewGroup decision applies, so children keep the
            // events.
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (isChildTouch & !mAnimationRuning & isTouch) {
            if (!DeviceUtil.getScreenPortrait(getContext())) {
                if (isOpened())
                    closeMenu(false, false);
            } else {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Set on down so that the first move does not reset the classification
                        // made here.
                        mFirstTouch = true;
                        mPointX = ev.getX();
                        mPointY = ev.getY();
                        pressedState = PRESSED_DOWN;
                        mCurrentScale = getScaleX();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mFirstTouch = false;
                        rotated = false;
                        // A press that never became horizontal closes the menu with animation if
                        // it lands outside isInSwipeView. Inside the box, false is returned so the
                        // event stays unconsumed.
                        if (pressedState != PRESSED_MOVE_HORIZONTAL) {
                            if (!isInSwipeView(ev)) {
                                if (isOpened()) {
                                    closeMenu(true, true);
                                }
                            } else {
                                return result;
                            }
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (!mFirstTouch) {
                            pressedState = PRESSED_DOWN;
                            mFirstTouch = true;
                        }
                        int x = (int) (ev.getX() - mPointX);
                        // The turn happens on the move after the one that classified the drag. For
                        // example, a down at 600 and a move to 530 (x = -70) mark it horizontal;
                        // the next move at 525 gives diffX = -75, which calls nextMenu.
                        if (pressedState == PRESSED_DOWN) {
                            // Drags within ±PAGE_TURN_THRESHOLD px stay a press. Beyond that,
                            // the gesture becomes horizontal.
                            boolean xPressed = (x >= -PAGE_TURN_THRESHOLD && x <= PAGE_TURN_THRESHOLD);
                            if (!xPressed) {
                                pressedState = PRESSED_MOVE_HORIZONTAL;
                            }
                        } else if (pressedState == PRESSED_MOVE_HORIZONTAL) {
                            // The rotated flag allows a single turn per drag, whatever distance
                            // follows, until up or cancel clears it.
                            if (isOpened() && !rotated) {
                                float diffX = ev.getX() - this.mPointX;

                                if (diffX < -5) {
                                    rotated = true;
                                    nextMenu(true);

                                    return true;
                                } else if (diffX > 5) {
                                    rotated = true;
                                    prevMenu(true);

                                    return true;
                                }
                            }
                        }
                        break;
                }
                // Because the view is clickable, the default handling consumes the event.
                result = super.onTouchEvent(ev);
            }
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout and drawing code take these spec sizes as the wheel's corner and extent.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Draws three shapes centred on the bottom-right corner before the children, so the
        // children appear on top. With widthPixels 1080, the filled disc has radius (1080/12)*5.3
        // = 90*5.3 = 477.
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(getContext().getResources().getColor(R.color.colorSwipe));
        canvas.drawCircle(mWidth, mHeight,
                DimenUtils.getDis(getContext()).widthPixels / 12 * 5.3f, p);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DimenUtils.getDis(getContext()).widthPixels / 2.05f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getResources().getColor(R.color.colorSwipe));
        // Ring of radius 360*2.1 = 756 with a stroke about 526.8 wide. It covers radii from about
        // 493 to 1019, overlapping the disc.
        canvas.drawCircle(mWidth, mHeight, (DimenUtils.getDis(getContext()).widthPixels / 3) * 2.1f,
                paint);



        paintActive.setAntiAlias(true);
        paintActive.setStrokeWidth(DimenUtils.getDis(getContext()).widthPixels / 4.4f);
        paintActive.setStyle(Paint.Style.STROKE);
        // Active ring of radius 360*2.49 = 896.4 with a 245.45 stroke, covering radii from about
        // 774 to 1019. Its colour fades as pages 2 is entered or left.
        canvas.drawCircle(mWidth, mHeight,
                (DimenUtils.getDis(getContext()).widthPixels / 3) * 2.49f, paintActive);


        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View view = this.getChildAt(i);
            // Each child is drawn with a drawing time of 0.
            drawChild(canvas, view, 0);
        }
        // On the first draw only, collapses the view, turns to page 2 (fading the active ring in),
        // and opens the menu if the first-install flag is set. Clearing the flag makes that
        // automatic open happen once.
        if (isFirst) {
            isFirst = false;
            closeMenuFirst();
            nextMenu(true, 2, true);
            if (SharedPreferencesUtil.isTagEnable(getContext(), "TAG_FISRT_INSTALLAPP")) {
                openMenu();
                mOnSwipeListener.isOpenSwipe(true, false);
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        mWheelTextMenu.rotateCursor(true, nowPage);
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                SharedPreferencesUtil.setTagEnable(getContext(), "TAG_FISRT_INSTALLAPP", false);
            }

        }

    }

    /**
     * Sets the closed state directly, with no animation and no listener call. The 0.01 scale
     * becomes the start scale of the next openMenu.
     */
    private void closeMenuFirst() {
        this.isOpened = false;
        this.isChildTouch = false;
        this.mAnimationRuning = false;
        this.mLastScale = 0.01f;
        this.setScaleX(mLastScale);
        this.setScaleY(mLastScale);
    }


    /**
     * The adapter's count must be exactly three: more pages overflow the array, and fewer leave a
     * null slot that the rotations below dereference. Pages 1 and 2 start turned to 90 and -90
     * degrees, so only page 0 is upright.
     */
    public boolean setPageAdapter(RotatePagerAdapter adapter) {

        if (adapter == null)
            return false;
        else {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                mPages[i] = adapter.getPage(i);
                addView(mPages[i]);
            }
            mPages[1].setRotation(90);
            mPages[2].setRotation(-90);
            return true;
        }
    }

    /**
     * mWheelTextMenu only exists after openLayout has run initView, so this must be called after
     * it.
     */
    public void setTextAdapter(RotateTextAdapter adapter) {
        mWheelTextMenu.setTextAdapter(adapter);
    }

    /**
     * Wraps the index into 0 to 2: -1 becomes 2 and 3 becomes 0. A left turn rotates the old page
     * from 0 to -90 and brings the new one from 90 to 0, the side where setPageAdapter parks page
     * 1.
     */
    public void nextMenu(boolean isLeft, int i, final boolean isActiveble) {
        if (i <= -1) {
            i = 2;
        } else if (i >= 3) {
            i = 0;
        }
        final int nextPage = i;
        // A turn requested while the previous AnimatorSet is still started is skipped, and the
        // listener is not told of it.
        if (animSet == null || !animSet.isStarted()) {
            // The listener is told before the animation starts, using the wrapped index.
            mOnSwipeListener.isPagerSelected(nextPage, isActiveble);
            float sign = isLeft ? -90 : 90;
            ObjectAnimator animPre = ObjectAnimator.ofFloat(mPages[nowPage],
                    "rotation", 0, sign);
            ObjectAnimator animNext = ObjectAnimator.ofFloat(mPages[i],
                    "rotation", -sign, 0);

            animSet = new AnimatorSet();
            animSet.setDuration(200);
            animSet.playTogether(animPre, animNext);

            // The fade runs only when page 2 is entered or left, in five steps (i = 0, 40, 80,
            // 120, 160) about 4 ms apart. Leaving uses alphas 255, 215, 175, 135 and 95; entering
            // uses 0, 40, 80, 120 and 160.
            new AsyncTask() {
                private int alphaInt = 0;

                @Override
                protected Object doInBackground(Object[] params) {
                    //2번 페이지로 들어가거나 나올 때 활성 원의 색을 fade시킨다.
                    if (nowPage == 2 || nextPage == 2) {
                        for (int i = 0; i < 200; i += 40) {
                            if (nowPage == 2 && nextPage != 2) {
                                alphaInt = 255 - i;
                                String hex = ColorUtil.colorHexAlpha(Color.parseColor("#9146BB"), alphaInt);
                                handler.obtainMessage(2, Color.parseColor("#" + hex + "9146BB"), 0).sendToTarget();
                                try {
                                    Thread.sleep(4);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // The colour and the redraw both go through the handler, so
                                    // the paint only changes on the UI thread, which draws with it.
                                    handler.sendEmptyMessage(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (nowPage != 2 && nextPage == 2) {
                                alphaInt = i;
                                String hex = ColorUtil.colorHexAlpha(Color.parseColor("#9146BB"), alphaInt);
                                handler.obtainMessage(2, Color.parseColor("#" + hex + "9146BB"), 0).sendToTarget();
                                try {
                                    Thread.sleep(4);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    handler.sendEmptyMessage(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    // Snaps the ring to its final alpha, 0 after leaving page 2 and 255 after
                    // entering it, then records the new page. Turns between pages 0 and 1 leave
                    // the colour unchanged.
                    if (nowPage == 2 && nextPage != 2) {
                        alphaInt = 0;
                        String hex = ColorUtil.colorHexAlpha(Color.parseColor("#9146BB"), alphaInt);
                        paintActive.setColor(Color.parseColor("#" + hex + "9146BB"));
                        handler.sendEmptyMessage(1);


                    } else if (nowPage != 2 && nextPage == 2) {
                        alphaInt = 255;
                        String hex = ColorUtil.colorHexAlpha(Color.parseColor("#9146BB"), alphaInt);
                        paintActive.setColor(Color.parseColor("#" + hex + "9146BB"));
                        handler.sendEmptyMessage(1);


                    }

                    nowPage = nextPage;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            animSet.start();
            // The cursor turns to the new index at once, while nowPage is updated only when the
            // fade task finishes.
            mWheelTextMenu.rotateCursor(true, i);
        }
    }

    /**
     * Built with the looper of the constructing thread, so its messages run there. Message 1
     * redraws, and message 2 sets the ring colour from arg1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                invalidate();
            } else if (msg.what == 2) {
                paintActive.setColor(msg.arg1);
            }
        }
    };

    /**
     * The last page-turn animation, null before the first turn. nextMenu checks it to drop
     * overlapping turns.
     */
    AnimatorSet animSet = null;

    public boolean isOpened() {
        return isOpened;
    }

    public void nextMenu(boolean isActiveble) {
        // Going forward from page 2 gives (2+1)%3 = 0.
        nextMenu(true, (nowPage + 1) % 3, isActiveble);
    }

    public void prevMenu(boolean isActiveble) {
        // Java's % keeps the sign, so going back from page 0 gives -1, which nextMenu maps to 2.
        nextMenu(false, (nowPage - 1) % 3, isActiveble);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View view, int i) {
        // Turns left when the tapped item index is above the current page. For example, from page
        // 0, item 2 turns left to page 2 without marking it active.
        nextMenu(i > nowPage, i % 3, false);
    }

    /**
     * Moving the finger left raises the scale by the fraction of mWidth covered. For example, with
     * mWidth 1080, a move from raw x 900 to 792 gives -0.1, so the scale grows by 0.1. Only the
     * lower bound of 0 is enforced.
     */
    private float getTargetScale(float rawX) {
        float distanceScale = (rawX - lastRawX) / this.mWidth;
        float targetScale = getScaleX() - distanceScale;
        if (targetScale < 0)
            targetScale = 0;
        return targetScale;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }

    /**
     * Opens the menu from code without a gesture. The listener is told right away, and the cursor
     * turns 100 ms later.
     */
    public void openSwipe() {
        openMenu();
        mOnSwipeListener.isOpenSwipe(true, false);
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                mWheelTextMenu.rotateCursor(true, nowPage);
            }


        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The flags are set before the animation, so mAnimationRuning blocks every touch path until
     * endOpenAnimation clears it. The animation runs from mLastScale to mCurrentScale.
     */
    private void openMenu() {
        this.isFinishSwipe = false;
        this.isOpened = true;
        this.isChildTouch = true;
        this.mAnimationRuning = true;
        MyAnimation.getInstance().setOpenSwipeAnimation(this, mLastScale, mCurrentScale, mWidth);
        MyAnimation.getInstance().setOnAnimationListener(new MyAnimation.OnAnimationListener() {
            @Override
            public void endClosedAnimation() {
                mAnimationRuning = false;
            }

            @Override
            public void endOpenAnimation() {
                // Reports scale steps of 0.08 to the listener on a background thread, about one
                // every millisecond, up to roughly 0.8. It stops early if the menu has been closed
                // in the meantime.
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        float scale = 0;

                        for (int i = 0; i < 140; i++) {
                            if (scale >= 0.8f)
                                break;

                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (WheelSwipeView.this.isOpened) {
                                mOnSwipeListener.onScale(scale += 0.08f);
                            } else {
                                break;
                            }

                        }

                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // The open wheel is raised above its siblings, and only then does touch handling
                // resume.
                bringToFront();
                mAnimationRuning = false;

            }
        });
    }

    /**
     * Sets the open state at once. Only the horizontal scale and pivot are touched here, and the
     * listener is not notified.
     */
    public void openMenuNoAnim() {

        this.isOpened = true;
        this.isChildTouch = true;
        bringToFront();
        mAnimationRuning = false;
        setScaleX(1);
        setPivotX(mWidth);
    }

    /**
     * The flags are changed first, so touches are ignored until a close callback clears
     * mAnimationRuning. isBound picks between two MyAnimation close paths, and isRefresh is passed
     * on to the listener at the end.
     */
    public void closeMenu(boolean isBound, final boolean isRefresh) {

        this.mAnimationRuning = true;
        this.isChildTouch = false;
        isOpened = false;


        if (isBound) {
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {

                    // Counts down from 0.8 in steps of 0.2, reporting each value from a background
                    // thread. Once the running value is negative, it reports 0 and stops.
                    float scale = 0.8f;
                    for (int i = 0; i < 140; i++) {
                        if (scale < 0) {
                            mOnSwipeListener.onScale(0);
                            break;
                        }
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mOnSwipeListener.onScale(scale -= 0.2f);
                    }
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            MyAnimation.getInstance().setEndSwipeAnimation(this, mWidth, mHeight);
            MyAnimation.getInstance().setOnAnimationListener(new MyAnimation.OnAnimationListener() {
                @Override
                public void endClosedAnimation() {
                    if (mOnSwipeListener != null)
                        mOnSwipeListener.isOpenSwipe(false, isRefresh);
                    mAnimationRuning = false;
                }

                @Override
                public void endOpenAnimation() {
                    // Puts the parent back above this view.
                    mParent.bringToFront();

                }
            });
        } else {
            MyAnimation.getInstance().setEndSwipeAnimationNotBound(this, mWidth, mHeight);
            MyAnimation.getInstance().setOnAnimationListener(new MyAnimation.OnAnimationListener() {
                @Override
                public void endClosedAnimation() {
                    if (mOnSwipeListener != null)
                        mOnSwipeListener.isOpenSwipe(false, isRefresh);
                    mAnimationRuning = false;
                    isChildTouch = false;
                    // The flags are cleared again when this close path ends.
                    isOpened = false;

                }

                @Override
                public void endOpenAnimation() {
                    mParent.bringToFront();
                    mAnimationRuning = false;
                }
            });
        }
    }


    /**
     * Receives isOpenSwipe(true, ...) as opening begins and isOpenSwipe(false, isRefresh) when a
     * close animation ends. isPagerSelected comes at the start of each accepted turn, and onScale
     * steps arrive from background threads.
     */
    public interface OnSwipeListener {
        void isOpenSwipe(boolean state, boolean isRefresh);

        void isPagerSelected(int position, boolean isActiveble);

        void onScale(float scale);
    }
}
