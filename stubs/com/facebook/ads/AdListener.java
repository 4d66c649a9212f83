// Stand-in for the Facebook Audience Network SDK's AdListener (an ad service, which is not rebuilt): the
// callbacks FbNative implements.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
