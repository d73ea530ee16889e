/*
 * Presents one scanned barcode of type zzu through the Barcode2 interface by reading each value
 * straight from a field of the wrapped object. The bounding rectangle is not stored; it is derived
 * on each call from the corner points held in zze.
 */
package barcode.mlkit;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzu;

import barcode.Barcode2;

public final class BarcodeDataAdapter implements Barcode2 {

    private final zzu barcode;

    public BarcodeDataAdapter(zzu barcode) {
        this.barcode = barcode;
    }

    @Override
    @Nullable
    public final Rect getBoundingBox() {
        // With no corner points there is no box, so the method returns null. An empty zze array
        // skips the loop and gives Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE).
        if (barcode.zze != null) {
            int left = Integer.MAX_VALUE;
            int right = Integer.MIN_VALUE;
            int top = Integer.MAX_VALUE;
            int bottom = Integer.MIN_VALUE;

            // Corners (10,20), (50,18), (52,60) and (8,62) give left 8, top 18, right 52 and
            // bottom 62.
            for (Point point : barcode.zze) {
                left = Math.min(left, point.x);
                right = Math.max(right, point.x);
                top = Math.min(top, point.y);
                bottom = Math.max(bottom, point.y);
            }

            return new Rect(left, top, right, bottom);
        }
        return null;
    }

    @Override
    @Nullable
    public final String getRawValue() {
        return barcode.zzb;
    }

    @Override
    public final int getValueType() {
        return barcode.zzd;
    }

    @Override
    @Nullable
    public final Point[] getCornerPoints() {
        return barcode.zze;
    }

    @Override
    public final int getFormat() {
        return barcode.zza;
    }
}
