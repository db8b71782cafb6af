// Stand-in for the Google Mobile Ads banner (an ad service, not rebuilt here): a blank view whose
// load always succeeds.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The blank ad is there at once. */
    public void loadAd(AdRequest request) {
    }

    /** The listener is never told of a failure, as a load always succeeds. */
    public void setAdListener(AdListener listener) {
    }
}
