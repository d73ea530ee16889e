package image.datasource;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class BitmapDataSubscriber extends BaseDataSubscriber<CloseableReference<image.CloseableImage>> {

    @Override
    public void onNewResultImpl(DataSource<CloseableReference<image.CloseableImage>> dataSource) {
        // When b() is false the result is never fetched, onBitmapAvailable is not called and
        // nothing is passed to L0.
        if (!dataSource.b()) {
            return;
        }
        // Stays null when there is no result or the result is not a CloseableBitmap, and the
        // callback still runs.
        Bitmap bitmap = null;
        //get result
        CloseableReference<image.CloseableImage> result = dataSource.f();
        if (result != null) {
            if (result.N0() instanceof image.CloseableBitmap) {
                bitmap = ((image.CloseableBitmap)result.N0()).O0();
            }
        }
        // The finally block passes the result to L0 even when onBitmapAvailable throws.
        try {
            onBitmapAvailable(bitmap);
        } finally {
            CloseableReference.L0(result);
        }
    }

    /**
     * Called with the bitmap of the data source's result.
     *
     * @param bitmap null if there is no result or the result is not a bitmap
     */
    protected abstract void onBitmapAvailable(@Nullable Bitmap bitmap);
}
