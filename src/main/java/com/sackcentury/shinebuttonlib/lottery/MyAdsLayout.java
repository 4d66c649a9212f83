/*
 * Builds a centered white panel, 85 percent of screen width by 65 percent of height, and clips
 * everything it draws to a rectangle with rounded corners.
 */
package com.sackcentury.shinebuttonlib.lottery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MyAdsLayout extends RelativeLayout {
    private ImageView ivBg;

    public MyAdsLayout(Context context) {
        super(context);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // CORNER_RADIUS is already 10 here, since field initializers run before the constructor
        // body; at density 3 this gives 30 px.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS, metrics);
        // Clipping in dispatchDraw then runs on a software layer instead of the hardware canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initViews();
    }

    private void initViews() {
        // The screen sizes are scaled and truncated, so a 1080 by 1920 screen gives 918 by 1248.
        RelativeLayout.LayoutParams relParams
                = new RelativeLayout.LayoutParams((int) (CommonMethod.getScreenWidth(getContext()) * 0.85),
                (int) (CommonMethod.getScreenHeight(getContext()) * 0.65));
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        setLayoutParams(relParams);

        // The white background fills the panel.
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ivBg = new ImageView(getContext());
        ivBg.setBackgroundColor(Color.WHITE);
        ivBg.setLayoutParams(ivParams);
        addView(ivBg);
    }

    private final float CORNER_RADIUS = 10;
    private float cornerRadius;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving and restoring to sc keeps the clip from affecting any drawing after the children.
        int sc = canvas.save();
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(sc);
    }

}
