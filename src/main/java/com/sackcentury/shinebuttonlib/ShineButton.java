/*
 * Draws a round button with a centred word and plays a burst of dots on each click. performClick
 * flips the checked state, picks one colour per dot, and animates shine from 0 to 1. onDraw reads
 * that value to place and shrink the dots. The disc appears only after setShapeResource, and its
 * colour follows checked.
 */
package com.sackcentury.shinebuttonlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.Random;

/**
 * Round button with a word on it. A tap toggles it between its colour and its fill colour and
 * sends out a short shine of dots, in random colours where allowed.
 */
public class ShineButton extends View {

    private static final int SHINE_DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /**
     * One colour per dot, chosen anew on each click.
     */
    private final int[] shineColors = new int[SHINE_DOTS];
    private GradientDrawable shape;
    private int btnColor;
    private int btnFillColor;
    private boolean allowRandomColor;
    private boolean checked;
    private float shine;//0..1 while the shine runs

    public ShineButton(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBtnColor(int color) {
        btnColor = color;
        invalidate();
    }

    public void setBtnFillColor(int color) {
        btnFillColor = color;
        invalidate();
    }

    //the button's own shape: a disc
    public void setShapeResource() {
        shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        invalidate();
    }

    public void setAllowRandomColor(boolean allowRandomColor) {
        this.allowRandomColor = allowRandomColor;
    }

    @Override
    public boolean performClick() {
        checked = !checked;
        for (int i = 0; i < SHINE_DOTS; i++) {
            // Random colours are opaque, with each channel from 0 to 255; otherwise every dot
            // takes the fill colour.
            shineColors[i] = allowRandomColor ? Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)) : btnFillColor;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shine = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        // The state flips and the animation starts before the click listeners run.
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 70% of half the smaller side, e.g. 200 by 100 gives centre (100, 50) and r = 35.
        float r = Math.min(cx, cy) * 0.7f;
        if (shape != null) {
            shape.setColor(checked ? btnFillColor : btnColor);
            shape.setBounds((int) (cx - r), (int) (cy - r), (int) (cx + r), (int) (cy + r));
            shape.draw(canvas);
        }
        paint.setColor(Color.WHITE);
        paint.setTextSize(r * 0.6f);
        // Shifting the baseline by half of descent plus ascent centres the text vertically on cy.
        canvas.drawText("Gift", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        // Dots are drawn only strictly inside the run, so at the final value 1 they vanish without
        // shine being reset.
        if (shine > 0 && shine < 1) {
            for (int i = 0; i < SHINE_DOTS; i++) {
                double angle = 2 * Math.PI * i / SHINE_DOTS;
                // Dots move from r out to 1.4 r, 45° apart, while their radius shrinks from 0.2 r
                // to 0.
                float d = r * (1 + 0.4f * shine);
                paint.setColor(shineColors[i]);
                canvas.drawCircle(cx + (float) Math.cos(angle) * d, cy + (float) Math.sin(angle) * d, r * 0.2f * (1 - shine), paint);
            }
        }
    }
}
