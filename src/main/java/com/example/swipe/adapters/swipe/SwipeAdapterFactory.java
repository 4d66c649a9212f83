/*
 * Creates the three wheel adapters behind ISwipeAdapter, with each call building a new instance.
 * Lists are passed through as given, so an InstalledAdapter reorders the caller's app list when
 * its actions are tapped.
 */
package com.example.swipe.adapters.swipe;

import android.content.Context;

import com.example.swipe.objects.swipe.ApplicationSwipeEntity;
import com.example.swipe.objects.swipe.SettingSwipeEntity;
import com.example.swipe.objects.swipe.SubItemSwipeEnitity;

import java.util.List;

public class SwipeAdapterFactory {
    /**
     * numberItem sets where the installed adapter places its "more" slot, at slot 3 - numberItem.
     */
    public static ISwipeAdapter createAdapterInstalled(Context context, List<ApplicationSwipeEntity> mApplicationSwipeEntityList, List<SubItemSwipeEnitity> subItemSwipeEnitities, int numberItem) {
        return new InstalledAdapter(context, mApplicationSwipeEntityList, subItemSwipeEnitities, numberItem);
    }

    public static ISwipeAdapter createAdapterMore(Context mContext, List<ApplicationSwipeEntity> applicationSwipeEntityList) {
        return new MoreAdapter(mContext, applicationSwipeEntityList);
    }

    public static ISwipeAdapter createAdapterSetting(Context mContext, List<SettingSwipeEntity> settingSwipeEntityList) {
        return new SettingSwipeAdapter(mContext, settingSwipeEntityList);
    }
}
