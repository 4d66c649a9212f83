/*
 * Contract for a wheel's item source: a slot count, one new view per slot index, and a click
 * listener.
 */
package com.example.swipe.adapters.swipe;

import android.view.View;

import com.example.swipe.callbacks.OnSwipeEventListener;

public interface ISwipeAdapter {
    int getCount();

    View getView(int index);

    void setOnSwipeEventListener(OnSwipeEventListener onSwipeEventListener);
}
