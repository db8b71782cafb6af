// Stand-in for the Google Mobile Ads listener (an ad service, not rebuilt here).
package com.google.android.gms.ads;

public abstract class a_2 {

    /** The ad was closed. */
    public void c() {
    }

    /** The ad failed to load. */
    public void a(int errorCode) {
    }
}
