// Stand-in for the Google Mobile Ads SDK's interstitial, an ad service that can't be had here:
// it never fills an ad, so every load fails with no fill and nothing ever shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        // May be set again here; the SDK throws IllegalStateException on a second set.
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Tells the listener, on the main looper, that the load failed with error 3 (no fill). */
    public void loadAd(AdRequest request) {
        main.post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(3);
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** No ad is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
