/*
 * Builds one wheel item as a centered LinearLayout whose child views come from inflating the
 * item_whl_swipe layout into it during construction. The four getters look those children up by id
 * inside the inflated layout, so callers can set the round background, the circular icon, the
 * plain icon and the title text after the view is created.
 */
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

    /**
     * Inflating with this as the root attaches the layout's views directly as children of this
     * view, which is what lets the getters below find them with findViewById.
     */
    public ItemWheelView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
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
        round.addView(ivIcon);
        addView(tvTitle);
        setLayoutParamViews();
        round.setBackgroundResource(R.drawable.bg_selected_item_swipe);
    }

    private void setLayoutParamViews() {
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        LinearLayout.LayoutParams roundParams = new LayoutParams((int) DimenUtils.dipToPx(getContext(), 60.0F), (int) DimenUtils.dipToPx(getContext(), 60.0F));
        roundParams.gravity = Gravity.CENTER;
        round.setBackgroundResource(R.drawable.bg_selected_item_swipe);
        round.setLayoutParams(roundParams);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int) DimenUtils.dipToPx(getContext(), 50.0F), (int) DimenUtils.dipToPx(getContext(), 50.0F));
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivBgIcon.setLayoutParams(iconParams);
        ivIcon.setLayoutParams(iconParams);


        LinearLayout.LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(10);
        tvTitle.setLayoutParams(titleParams);

    }


    /**
     * Searches the view tree on every call rather than keeping a reference, and returns null if
     * the inflated layout has no view with this id.
     */
    public RelativeLayout getRound() {
        return (RelativeLayout) findViewById(R.id.rll_item_whl_swipe__round);
    }

    /**
     * Same lookup for the circular image inside the round container; the cast fails if the view
     * with this id is of another type.
     */
    public CircleImageView getIvBgIcon() {
        return (CircleImageView) findViewById(R.id.civ_item_whl_swipe__icon);
    }

    /**
     * Returns the icon view drawn inside the round container.
     */
    public ImageView getIvIcon() {
        return (ImageView) findViewById(R.id.img_item_whl_swipe__icon);
    }


    /**
     * Returns the label view, found the same way as the other children.
     */
    public TextView getTvTitle() {
        return (TextView) findViewById(R.id.txv_item_whl_swipe__title);
    }
}
