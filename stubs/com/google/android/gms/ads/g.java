// Stand-in for the Google Mobile Ads interstitial (an ad service, not rebuilt here): a load
// always succeeds with a blank ad, and showing it reports its close at once.
package com.google.android.gms.ads;

import android.content.Context;

public class g {

    private boolean loaded;
    private a_2 listener;

    public g(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads the ad. */
    public void a(c_2 request) {
        loaded = true;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Whether the ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the ad; the user closes it at once. */
    public void b() {
        listener.c();
    }
}
