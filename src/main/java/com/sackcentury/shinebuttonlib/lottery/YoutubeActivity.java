/*
 * Shows a video screen: a full-screen, half-transparent black layer that closes the activity when
 * tapped, with a MyVideoView laid over it, all inside a RelativeLayout built in code.
 */
package com.sackcentury.shinebuttonlib.lottery;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.youtube.player.YouTubeBaseActivity;

public class YoutubeActivity extends YouTubeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout rl = new RelativeLayout(this);

        ImageView ivBG = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ivBG.setLayoutParams(params);

        ivBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivBG.setBackgroundColor(Color.BLACK);
        ivBG.setAlpha(0.5f);

        rl.addView(ivBG);

        // Added after the backdrop, so it is drawn above it.
        rl.addView(new MyVideoView(this));

        setContentView(rl);
    }
}
