// Stand-in for the ads manager library's listener.
package com.latestphotoframes.ads;

public interface InterstitialAdsListener {

    void onAdsStart();

    void onAdsEnd();

    void onAdsError(String placementName, String error);
}
