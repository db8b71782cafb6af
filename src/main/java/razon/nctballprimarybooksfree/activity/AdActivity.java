/*
 * Counts navigation requests and sends every second one through an interstitial ad before starting
 * the target intent. It also loads a banner and wires a share button. initAds() must run after the
 * layout holding R.id.adView is set and before startActivityWithAd(), because that method calls
 * setAdListener on the interstitialAd field that loadInterstitial() fills.
 */
package razon.nctballprimarybooksfree.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashSet;

import razon.nctballprimarybooksfree.R;
import razon.nctballprimarybooksfree.utils.AppPreferences;

public class AdActivity extends AppCompatActivity {

    public static HashSet<String> visitedKeys = new HashSet<>();
    AdRequest adRequest;
    InterstitialAd interstitialAd;
    AdView adView;
    ImageView shareButton;

    /**
     * The stored "count" is read, incremented and written back on each call. Odd results open the
     * intent at once and even ones go through the ad: a stored 4 becomes 5 and starts directly,
     * and the next call stores 6 and tries the interstitial.
     */
    public void startActivityWithAd(final Intent intent) {
        int adCount = AppPreferences.getInstance(this).getInt("count") + 1;
        AppPreferences.getInstance(this).putInt("count", adCount);
        if (adCount % 2 != 0) {
            startActivity(intent);
        } else {

            // The listener is set before show() so its onAdClosed() callback can start the intent
            // once the ad has been shown.
            interstitialAd.setAdListener(
                    new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(intent);
                        }
                    }
            );
            // An ad that is not loaded yet never holds up navigation. The intent starts at once
            // and the listener set above goes unused.
            if(interstitialAd!=null&&interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            else
                startActivity(intent);
        }
    }


    public void initAds() {
        loadBanner();
        loadInterstitial();
    }

    /**
     * Each call replaces the field with a new InterstitialAd, so a later show() uses the most
     * recent load.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    public void loadBanner() {
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // GONE takes the failed banner out of the layout so it leaves no empty space.
                adView.setVisibility(View.GONE);
            }
        });

    }

    public void setupShareButton() {
        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "You can get all 2131165252 books for free" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                        sharingIntent.setType("text/plain");
                        AdActivity.this.startActivity(Intent.createChooser(sharingIntent, "Share with"));
                    }
                }
        );
    }
}
