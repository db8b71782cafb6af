// Stand-in for the Google Mobile Ads request (an ad service, not rebuilt here); a_2 builds it.
package com.google.android.gms.ads;

public class c_2 {

    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
