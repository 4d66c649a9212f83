/*
 * A full-size RelativeLayout that holds two empty full-size child layouts, a container and a root
 * view. SwipeLayoutService hands these children to its wheel view as parent and host.
 */
package com.example.swipe.partial;

import android.content.Context;
import android.widget.RelativeLayout;

public class SwipeLayout extends RelativeLayout {
    private RelativeLayout mContainer;
    private RelativeLayout mRootView;

    public SwipeLayout(Context context) {
        super(context);
        // initViews must run first, because setupLayoutParamViews dereferences both children.
        initViews();
        setupLayoutParamViews();
    }

    private void setupLayoutParamViews() {
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        this.setLayoutParams(rp);
        mRootView.setLayoutParams(rp);
        mContainer.setLayoutParams(rp);
    }

    private void initViews() {
        mContainer = new RelativeLayout(this.getContext());
        mRootView = new RelativeLayout(this.getContext());

        // The root view is added last, so it is drawn above the container.
        this.addView(mContainer);
        this.addView(mRootView);

    }

    public RelativeLayout getMyContainer() {
        return mContainer;
    }

    public RelativeLayout getMyRootView() {
        return mRootView;
    }
}
