package testsupport;

import android.graphics.drawable.Drawable;

import org.libpag.PAGComposition;
import org.libpag.PAGView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * libpag's PAGView plays through libpag's native player, which never loads in a JVM: with this
 * shadow the view is a plain TextureView that makes no player and plays nothing. Use with
 * @Config(shadows = PagViewShadow.class) where a screen holds a TPTopBar or TPLoadingIndicator.
 */
@Implements(value = PAGView.class, isInAndroidSdk = false)
public class PagViewShadow {
    @Implementation
    protected void b() {
    }

    @Implementation
    protected void onAttachedToWindow() {
    }

    @Implementation
    protected void onDetachedFromWindow() {
    }

    @Implementation
    protected void onVisibilityAggregated(boolean visible) {
    }

    @Implementation
    protected void setBackgroundDrawable(Drawable drawable) {
    }

    @Implementation
    protected void setRepeatCount(int count) {
    }

    @Implementation
    protected void setComposition(PAGComposition composition) {
    }

    @Implementation
    protected boolean setPath(String path) {
        return false;
    }

    @Implementation
    protected void play() {
    }

    @Implementation
    protected void stop() {
    }

    @Implementation
    protected void pause() {
    }

    @Implementation
    protected boolean isPlaying() {
        return false;
    }
}
