/*
 * A full-screen RelativeLayout. Once showViews is called it stacks three children in add order: a
 * half-transparent black backdrop, the MyAdsLayout panel and a title text. FbNative.ShowAds then
 * fills the panel. A tap on the backdrop removes the whole view from its parent, so it must
 * already sit in a ViewGroup by then.
 */
package com.sackcentury.shinebuttonlib.lottery;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Covers the wheel with a dimmed backdrop and a MyAdsLayout panel holding a native ad. A tap on
 * the backdrop removes it.
 */
public class ResultView extends RelativeLayout {

    public ResultView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * result is the spin's: 1 a sponsored ad, 3 more apps.
     */
    public void showViews(int result) {
        // Children added later draw over earlier ones, so the backdrop goes in first and the title
        // last.
        ImageView ivBg = new ImageView(getContext());
        ivBg.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ivBg.setBackgroundColor(Color.BLACK);
        ivBg.setAlpha(0.5f);
        ivBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(ResultView.this);
            }
        });
        addView(ivBg);

        MyAdsLayout adsLayout = new MyAdsLayout(getContext());
        // Taps on the panel stay on it.
        adsLayout.setClickable(true);
        addView(adsLayout);

        // Over the panel, in the backdrop's top band.
        TextView tvTitle = new TextView(getContext());
        // The title band is 17.5% of the screen height, truncated: a 1920 px screen gives 336 px.
        tvTitle.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (CommonMethod.getScreenHeight(getContext()) * 0.175)));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(20);
        // Any result other than 3 gets the Sponsored title.
        tvTitle.setText(result == 3 ? "More apps" : "Sponsored");
        addView(tvTitle);
        FbNative.ShowAds(getContext(), adsLayout);
    }
}
