// Stand-in for the Google Mobile Ads interstitial (an ad service, not rebuilt here): a load
// always succeeds with a blank ad, and showing it reports its close at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here; the library's loadAd throws when no id was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad; the user closes it at once. */
    public void show() {
        listener.onAdClosed();
    }
}
