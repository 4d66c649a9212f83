/*
 * Sets up the launch screen: after a library call and the activity_main layout are applied, it
 * starts SwipeLayoutService, so the service is started each time this activity is created.
 */
package com.example.swipe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.swipe.services.SwipeLayoutService;
import com.sackcentury.shinebuttonlib.lottery.LotteryView;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LotteryView.ShowGifViewInApp(this);

        setContentView(R.layout.activity_main);

        Intent swipeViewIntent = new Intent(this, SwipeLayoutService.class);
        startService(swipeViewIntent);
    }
}
