/*
 * Loads a native ad, renders it with the library's 300-height template and adds it to the given
 * container. It retries after errors and logs load, error and click events to analytics.
 */
package com.sackcentury.shinebuttonlib.lottery;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

public class FbNative {
    /**
     * Shared across calls: each ShowAds call replaces it, including the retries started from the
     * listener.
     */
    public static NativeAd nativeAd;

    public static void ShowAds(final Context context, final ViewGroup v) {//这里的变量{一定要定义成final，否则调用不了
        nativeAd = new NativeAd(context, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                FlurrySDK.logFlurry("ShowAds_Ads_Error");
                Log.e("AdListener", "onError: ");
                // Each error starts a new load for the same container, 30 s later.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShowAds(context, v);
                    }
                }, 30000);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The check reads the static field, which a later ShowAds call may already have
                // replaced. When that instance is not yet loaded, another load starts, yet the
                // current field value is still rendered below.
                if (!nativeAd.isAdLoaded()) {
                    ShowAds(context, v);
                }
                FlurrySDK.logFlurry("ShowAds_Ads_Loaded");
                View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                v.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                FlurrySDK.logFlurry("ShowAds_Ads_Click");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
