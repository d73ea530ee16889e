package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Test stand-in for libpag's PAGView, whose player is native code (libpag) that never loads in a
 * JVM, and whose obfuscated constructors Robolectric's instrumentation can't rewrite (so a shadow
 * can't be used): a plain TextureView that keeps the composition it is given and plays nothing.
 * On the test class path it comes before the library's class.
 */
public class PAGView extends TextureView {
    private PAGComposition composition;
    private int repeatCount = 1;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
    }

    public int repeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public boolean setPath(String path) {
        return false;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void freeCache() {
    }
}
