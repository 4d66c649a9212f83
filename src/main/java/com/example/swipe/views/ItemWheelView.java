package com.example.swipe.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.swipe.R;
import com.example.swipe.utils.DimenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemWheelView extends LinearLayout {

    private RelativeLayout round;
    private CircleImageView ivBgIcon;
    private ImageView ivIcon;
    private TextView tvTitle;

    public ItemWheelView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Inflating with this view as root puts the layout's views directly under it, which is
        // where the getters below look them up by id.
        LayoutInflater.from(context).inflate(R.layout.item_whl_swipe, this);
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        round = new RelativeLayout(getContext());
        ivBgIcon = new CircleImageView(getContext());
        ivIcon = new ImageView(getContext());
        tvTitle = new TextView(getContext());
        addView(round);
        round.addView(ivBgIcon);
        // Added after the background circle, so the icon is drawn on top of it.
        round.addView(ivIcon);
        addView(tvTitle);
        setLayoutParamViews();
        round.setBackgroundResource(R.drawable.bg_selected_item_swipe);
    }

    private void setLayoutParamViews() {
        LinearLayout.LayoutParams params = new LayoutParams(-1, -1);
        setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LayoutParams((int) DimenUtils.dipToPx(getContext(), 60.0F), (int) DimenUtils.dipToPx(getContext(), 60.0F));
        params1.gravity = Gravity.CENTER;
        round.setBackgroundResource(R.drawable.bg_selected_item_swipe);
        round.setLayoutParams(params1);
        // Both images share this one 50dp params object, centred in the 60dp ring with 5dp on each
        // side, so changing it later changes both.
        RelativeLayout.LayoutParams paramss = new RelativeLayout.LayoutParams((int) DimenUtils.dipToPx(getContext(), 50.0F), (int) DimenUtils.dipToPx(getContext(), 50.0F));
        paramss.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivBgIcon.setLayoutParams(paramss);
        ivIcon.setLayoutParams(paramss);


        LinearLayout.LayoutParams params2 = new LayoutParams(-2, -2);
        params2.gravity = Gravity.CENTER;
        tvTitle.setTextColor(Color.WHITE);
        // The unit is sp.
        tvTitle.setTextSize(10);
        tvTitle.setLayoutParams(params2);

    }


    public RelativeLayout getRound() {
        // Looks the view up on every call and returns null if the inflated layout has no such id.
        return (RelativeLayout) findViewById(R.id.rll_item_whl_swipe__round);
    }

    public CircleImageView getIvBgIcon() {
        return (CircleImageView) findViewById(R.id.civ_item_whl_swipe__icon);
    }

    public ImageView getIvIcon() {
        return (ImageView) findViewById(R.id.img_item_whl_swipe__icon);
    }


    public TextView getTvTitle() {
        return (TextView) findViewById(R.id.txv_item_whl_swipe__title);
    }
}
