/*
 * SwitchCompat whose setCheckedImmediately sets the state and jumps the drawables to it, so the
 * thumb shows its end position at once; change listeners still fire.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/** A switch that can also be set without its thumb animation. */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the state and ends the thumb animation at once. */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
        jumpDrawablesToCurrentState();
    }
}
