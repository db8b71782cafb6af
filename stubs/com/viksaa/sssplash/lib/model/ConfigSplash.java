// Stand-in for the splash library's settings (the library is not served): what SplashActivity
// sets, read by AwesomeSplash. Colours are R.color ids, durations milliseconds.
package com.viksaa.sssplash.lib.model;

import com.daimajia.androidanimations.library.Techniques;

public class ConfigSplash {

    public int backgroundColor, revealDuration, revealFlagX, revealFlagY, originalWidth, originalHeight;
    public int strokeDuration, strokeSize, strokeColor, fillDuration, fillColor, titleColor, titleDuration;
    public String path, title, titleFont;
    public float titleSize;
    public Techniques titleAnimation;

    public void setBackgroundColor(int color) { backgroundColor = color; }

    public void setAnimCircularRevealDuration(int duration) { revealDuration = duration; }

    public void setRevealFlagX(int flag) { revealFlagX = flag; }

    public void setRevealFlagY(int flag) { revealFlagY = flag; }

    /** SVG path data of the logo: kept, not drawn. */
    public void setPathSplash(String svgPath) { path = svgPath; }

    public void setOriginalHeight(int height) { originalHeight = height; }

    public void setOriginalWidth(int width) { originalWidth = width; }

    public void setAnimPathStrokeDrawingDuration(int duration) { strokeDuration = duration; }

    public void setPathSplashStrokeSize(int size) { strokeSize = size; }

    public void setPathSplashStrokeColor(int color) { strokeColor = color; }

    public void setAnimPathFillingDuration(int duration) { fillDuration = duration; }

    public void setPathSplashFillColor(int color) { fillColor = color; }

    public void setTitleSplash(String text) { title = text; }

    public void setTitleTextColor(int color) { titleColor = color; }

    public void setTitleTextSize(float size) { titleSize = size; }

    public void setAnimTitleDuration(int duration) { titleDuration = duration; }

    public void setAnimTitleTechnique(Techniques animation) { titleAnimation = animation; }

    /** An asset path. */
    public void setTitleFont(String font) { titleFont = font; }
}
