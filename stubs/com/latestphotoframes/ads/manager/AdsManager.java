// Stand-in for the ads manager library: no interstitial can show here, so the ad starts and ends at once.
package com.latestphotoframes.ads.manager;

import android.content.Context;

import com.latestphotoframes.ads.InterstitialAdsListener;

public class AdsManager {

    public static void showAdsLeavingGalleryPage(InterstitialAdsListener listener, Context context) {
        listener.onAdsStart();
        listener.onAdsEnd();
    }
}
