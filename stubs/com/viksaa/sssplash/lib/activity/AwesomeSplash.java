// Stand-in for the splash library's activity (the library is not served): it shows the
// background colour and the animated title set in initSplash, and calls animationsFinished()
// once the reveal, stroke, fill and title durations have run. The logo path is not drawn.
package com.viksaa.sssplash.lib.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.viksaa.sssplash.lib.model.ConfigSplash;

public abstract class AwesomeSplash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigSplash config = new ConfigSplash();
        initSplash(config);
        FrameLayout background = new FrameLayout(this);
        background.setBackgroundColor(getResources().getColor(config.backgroundColor));
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(getResources().getColor(config.titleColor));
        title.setTextSize(config.titleSize);
        title.setTypeface(Typeface.createFromAsset(getAssets(), config.titleFont));
        background.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(background);
        // The title animates at once here, while the library plays it only after the reveal and
        // the path's stroke and fill.
        YoYo.with(config.titleAnimation).duration(config.titleDuration).playOn(title);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animationsFinished();
            }
        }, config.revealDuration + config.strokeDuration + config.fillDuration + config.titleDuration);
    }

    public abstract void initSplash(ConfigSplash config);

    public abstract void animationsFinished();
}
