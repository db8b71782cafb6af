// Stand-in for the splash library's settings (the library is not served): what SplashActivity
// sets, read by com.e.a.a.a.a_2. Colours are R.color ids, durations milliseconds.
package com.e.a.a.b;

import com.daimajia.androidanimations.library.Techniques;

public class a_2 {

    public int backgroundColor, revealDuration, revealFlagX, revealFlagY, originalWidth, originalHeight;
    public int strokeDuration, strokeSize, strokeColor, fillDuration, fillColor, titleColor, titleDuration;
    public String path, title, titleFont;
    public float titleSize;
    public Techniques titleAnimation;

    public void g(int color) { backgroundColor = color; }

    public void h(int duration) { revealDuration = duration; }

    public void j(int flag) { revealFlagX = flag; }

    public void k(int flag) { revealFlagY = flag; }

    /** SVG path data of the logo: kept, not drawn. */
    public void a(String svgPath) { path = svgPath; }

    public void d(int width) { originalWidth = width; }

    public void e(int height) { originalHeight = height; }

    public void l(int duration) { strokeDuration = duration; }

    public void b(int size) { strokeSize = size; }

    public void c(int color) { strokeColor = color; }

    public void m(int duration) { fillDuration = duration; }

    public void a(int color) { fillColor = color; }

    public void b(String text) { title = text; }

    public void f(int color) { titleColor = color; }

    public void a(float size) { titleSize = size; }

    public void i(int duration) { titleDuration = duration; }

    public void a(Techniques animation) { titleAnimation = animation; }

    /** An asset path. */
    public void c(String font) { titleFont = font; }
}
