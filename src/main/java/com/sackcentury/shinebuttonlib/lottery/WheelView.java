/*
 * Shows a lottery wheel overlay built in code, made of a background, a turntable, a start button,
 * an exit button and a line of text with the spins left. The constructor builds the views hidden,
 * and showView reveals them with fade and scale animations. Each tap on start spends one stored
 * spin, picks a result with randomSpin and rotates the turntable to match. When the rotation ends,
 * listener acts on that result. The field count holds the spins left and is written back through
 * PreferencesUltils each time it goes up or down. Exit or Back removes the view from the
 * WindowManager and clears windowManager, which stops the idle pulse timer from restarting.
 */
package com.sackcentury.shinebuttonlib.lottery;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.Random;

public class WheelView extends RelativeLayout {

    private ImageView ivStart;
    private ImageView ivTurnTable;
    private ImageView ivBg;
    private ImageView ivExit;
    private TextView tvCount;
    private ResultView resultView;

    private String TAG = "WheelView";
    /**
     * True from the start tap until the rotation ends; it blocks further spins and the idle pulse
     * meanwhile.
     */
    private boolean isRotation = false;
    /**
     * Replaced in initViews by the stored count.
     */
    private int count = PreferencesUltils.DAILY_SPIN;
    private boolean isFirst = true;
    /**
     * Cleared once the wheel is removed; the timer's onFinish checks it to stop rescheduling
     * itself.
     */
    private WindowManager windowManager;

    /**
     * The wheel is built at once but stays GONE until showView is called.
     */
    public WheelView(Context context, WindowManager windowManager) {
        super(context);
        this.windowManager = windowManager;
        this.setVisibility(View.GONE);
        initViews();
    }

    public void showView() {
        this.setVisibility(View.VISIBLE);
        // Focused, the wheel gets Back in onKeyDown.
        setFocusableInTouchMode(true);
        requestFocus();
        // Background, count text and exit fade in while the start button and turntable grow from
        // zero, all over 500 ms.
        setAnimationAlpha(ivBg);
        setAnimationAlpha(tvCount);
        setAnimationAlpha(ivExit);
        setAnimationScale(ivStart);
        setAnimationScale(ivTurnTable);
    }

    /**
     * Divides by scaledDensity; for example, 30 px at a scaledDensity of 3 gives 10 sp.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px/scaledDensity;
    }

    private void initViews() {
        try {
            // Runs before the stored count is read. A ParseException is only printed, and the
            // count is still read below.
            CommonMethod.checkResetSpin(getContext());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        count = PreferencesUltils.GetCountSpin(getContext());
        ivStart = new ImageView(getContext());
        ivTurnTable = new ImageView(getContext());
        ivBg = new ImageView(getContext());
        ivExit = new ImageView(getContext());
        tvCount = new TextView(getContext());


        Glide.with(getContext()).load(CommonMethod.getResourceIdFromDrawable(getContext(), "lottery_background")).into(ivBg);
        Glide.with(getContext()).load(CommonMethod.getResourceIdFromDrawable(getContext(), "lottery_go_btn")).into(ivStart);
        Glide.with(getContext()).load(CommonMethod.getResourceIdFromDrawable(getContext(), "lottery_turntable")).into(ivTurnTable);
        Glide.with(getContext()).load(CommonMethod.getResourceIdFromDrawable(getContext(), "exit")).into(ivExit);

        // Sizes come from the screen height, so on a 1920 px tall screen the turntable is 960 px
        // square and the start button 320 px, both centred so the button sits on the wheel's hub.
        RelativeLayout.LayoutParams turnTableParams = new RelativeLayout.LayoutParams(getScreenHeight() / 2, getScreenHeight() / 2);
        turnTableParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        ivTurnTable.setLayoutParams(turnTableParams);

        RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(getScreenHeight() / 6, getScreenHeight() / 6);
        startParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        ivStart.setLayoutParams(startParams);

        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bgParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivBg.setLayoutParams(bgParams);

        // On a 1920 px screen the exit icon is 54 px square, 128 px from the top and 64 px from
        // the right edge.
        RelativeLayout.LayoutParams exitParams = new RelativeLayout.LayoutParams(getScreenHeight() / 35, getScreenHeight() / 35);
        exitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 10);
        exitParams.setMargins(0, getScreenHeight() / 15, getScreenHeight() / 30, 0);
        ivExit.setLayoutParams(exitParams);

        // A fixed height of 150 px, placed a tenth of the screen height above the bottom.
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 150);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textParams.setMargins(0, 0, 0, getScreenHeight() / 10);
        tvCount.setLayoutParams(textParams);
        tvCount.setGravity(Gravity.CENTER);
        tvCount.setTextColor(Color.YELLOW);
        tvCount.setTextSize(20);
        tvCount.setText("You have " + count + " spin left today");
        // Order of adding sets drawing order: the background goes at the back and the start button
        // above the turntable, with exit and text on top.
        this.addView(ivBg);
        this.addView(ivTurnTable);
        this.addView(ivStart);
        this.addView(ivExit);
        this.addView(tvCount);

        setupView();
    }

    /**
     * Returns 1, 2 or 3 with 15% each and 4 with 55%. For example, x = 20 fails x < 15 but passes
     * x < 30, so the result is 2.
     */
    public int randomSpin() {
        int x = new Random().nextInt(100);
        if (x < 15) {
            return 1;
        } else if (x < 30) {
            return 2;
        } else if (x < 45) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Adds bonus to the spins left, then refreshes the text and stores the new total.
     */
    private void BonusCountSpin(int bonus) {
        count += bonus;
        tvCount.setText("You have "+ count +" spin left today");
        PreferencesUltils.SetCountSpin(getContext(), count);
    }

    private void setupView() {
        ivExit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing the view and clearing windowManager also ends the timer loop, because
                // onFinish no longer restarts it.
                WheelView.this.setVisibility(View.GONE);
                windowManager.removeView(WheelView.this);
                windowManager = null;
            }
        });
        // Random period of 5 to 9 whole seconds. onFinish restarts the timer, so the start button
        // pulses at that same period while the wheel is idle, until the exit button or Back
        // removes the wheel.
        int period = (new Random().nextInt(5) + 5) * 1000;
        CountDownTimer countDownTimer = new CountDownTimer(period, period) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (!isRotation) {
                    setAnimationPulse();
                }
                if (windowManager != null) {
                    // Inside the anonymous class this calls the timer's own start, so the same
                    // timer runs again with the same period.
                    start();
                }
            }
        };
        countDownTimer.start();
        ivStart.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The spin is paid for and stored before the animation runs. With no spins left,
                // only a toast appears and the wheel stays still.
                if (!isRotation) {
                    if (count > 0) {
                        FlurrySDK.logFlurry("Spin_Click_Start_Spin_OK");
                        count--;
                        PreferencesUltils.SetCountSpin(getContext(), count);
                    } else {
                        FlurrySDK.logFlurry("Spin_Click_Start_Spin_Faild");
                        Toast.makeText(getContext(), "Sorry, you don't have spin today!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    tvCount.setText("You have " + count + " spin left today");

                    int result = randomSpin();
                    setAnimationPress();
                    // Several full turns plus a fixed offset, then 72 degrees per result sector
                    int angle = 7092 + (result * 72);
                    // Each spin rotates from 0 degrees, so where it stops depends only on result.
                    // For example, result 2 gives 7236 degrees, which is 20 full turns plus 36.
                    // The pivot is the turntable's centre in its own pixels.
                    Animation rotation = new RotateAnimation(0.0f, angle, ivTurnTable.getWidth() / 2, ivTurnTable.getHeight() / 2);
                    rotation.setDuration(5000);
                    rotation.setFillEnabled(false);
                    // fillAfter keeps the wheel drawn at its final angle after the 5 second
                    // rotation ends.
                    rotation.setFillAfter(true);
                    rotation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            isRotation = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            isRotation = false;
                            // Reset before calling the listener, so the start button can be tapped
                            // again while the result is being handled.
                            listener.onFnish(result);
                        }
                    });

                    // Set at once, so a second tap before the first frame starts no second spin.
                    isRotation = true;
                    ivTurnTable.startAnimation(rotation);
                }
            }

        });
    }

    private static void setAnimationScale(View v) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(v, View.SCALE_Y, 0.0F, 1.0F),
                ObjectAnimator.ofFloat(v, View.SCALE_X, 0.0F, 1.0F));
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    private static void setAnimationAlpha(View v) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0F, 1.0F));
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * Squashes the start button vertically and stretches it horizontally, then restores it within
     * 200 ms.
     */
    private void setAnimationPress() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(ivStart, View.SCALE_Y, 1.0F, 0.5F, 1.0F),
                ObjectAnimator.ofFloat(ivStart, View.SCALE_X, 1.0F, 1.5F, 1.0F));
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    /**
     * Plays a horizontal squash and then a vertical one. pulse.setDuration(200) applies to each
     * child set, replacing their 100 ms, so the whole pulse takes about 400 ms.
     */
    private void setAnimationPulse() {
        AnimatorSet pulse = new AnimatorSet();
        AnimatorSet squashY = new AnimatorSet();
        squashY.playTogether(ObjectAnimator.ofFloat(ivStart, View.SCALE_Y, 1.0F, 0.5F, 1.0F),
                ObjectAnimator.ofFloat(ivStart, View.SCALE_X, 1.0F, 1.5F, 1.0F));
        squashY.setDuration(100);
        AnimatorSet squashX = new AnimatorSet();
        squashX.playTogether(ObjectAnimator.ofFloat(ivStart, View.SCALE_X, 1.0F, 0.5F, 1.0F),
                ObjectAnimator.ofFloat(ivStart, View.SCALE_Y, 1.0F, 1.5F, 1.0F));
        squashX.setDuration(100);
        pulse.playSequentially(squashX, squashY);
        pulse.setDuration(200);
        pulse.start();
    }

    private int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the wheel the same way the exit button does. Other keys go to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.setVisibility(View.GONE);
                windowManager.removeView(this);
                windowManager = null;
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private SpinListener listener = new SpinListener() {

        @Override
        public void onFnish(int result) {
            // The spin time is recorded first, whatever the result.
            PreferencesUltils.SetLastSpin(getContext());
            switch (result) {
                case 0:
                    FlurrySDK.logFlurry("Remove_ads");
                    return;
                case 1:
                    FlurrySDK.logFlurry("Show_Ads");
                    // A new ResultView is added on top of the wheel for results 1 and 3, with the
                    // result passed to showViews.
                    resultView = new ResultView(getContext());
                    WheelView.this.addView(resultView);
                    resultView.showViews(1);
                    return;
                case 2:
                    FlurrySDK.logFlurry("Bonus_Spin");
                    // The local count, 1 or 2, shadows the field; BonusCountSpin adds it to the
                    // field.
                    int count = new Random().nextInt(2) + 1;
                    BonusCountSpin(count);
                    Toast.makeText(getContext(), "Great, you received " + count + " extra spins today!", Toast.LENGTH_SHORT).show();
                    return;
                case 4:
                    FlurrySDK.logFlurry("Show_Video");
                    Intent intent = new Intent(getContext(), YoutubeActivity.class);
                    // NEW_TASK is required when the context starting the activity is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    return;
                case 3:
                    FlurrySDK.logFlurry("More_App");
                    resultView = new ResultView(getContext());
                    WheelView.this.addView(resultView);
                    resultView.showViews(3);
                    return;
            }
        }

    };

    /**
     * Called once per spin, with the value from randomSpin, when the rotation animation ends.
     */
    public interface SpinListener {
        void onFnish(int i);
    }

}
