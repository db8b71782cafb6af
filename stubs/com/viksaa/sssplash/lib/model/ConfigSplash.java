// Stand-in for the splash library's settings (the library is not served): what SplashActivity
// sets, read by AwesomeSplash. Colours are R.color ids, durations milliseconds. The reveal
// flags, the logo path and its size, stroke and fill colour are taken and dropped: the path is
// not drawn.
package com.viksaa.sssplash.lib.model;

import com.daimajia.androidanimations.library.Techniques;

public class ConfigSplash {

    public int backgroundColor, revealDuration, strokeDuration, fillDuration, titleColor, titleDuration;
    public String title, titleFont;
    public float titleSize;
    public Techniques titleAnimation;

    public void setBackgroundColor(int color) { backgroundColor = color; }

    public void setAnimCircularRevealDuration(int duration) { revealDuration = duration; }

    public void setRevealFlagX(int flag) { }

    public void setRevealFlagY(int flag) { }

    public void setPathSplash(String svgPath) { }

    public void setOriginalHeight(int height) { }

    public void setOriginalWidth(int width) { }

    public void setAnimPathStrokeDrawingDuration(int duration) { strokeDuration = duration; }

    public void setPathSplashStrokeSize(int size) { }

    public void setPathSplashStrokeColor(int color) { }

    public void setAnimPathFillingDuration(int duration) { fillDuration = duration; }

    public void setPathSplashFillColor(int color) { }

    public void setTitleSplash(String text) { title = text; }

    public void setTitleTextColor(int color) { titleColor = color; }

    public void setTitleTextSize(float size) { titleSize = size; }

    public void setAnimTitleDuration(int duration) { titleDuration = duration; }

    public void setAnimTitleTechnique(Techniques animation) { titleAnimation = animation; }

    /** An asset path. */
    public void setTitleFont(String font) { titleFont = font; }
}
