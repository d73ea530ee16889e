/*
 * Presents a zzyb barcode through the Barcode2 interface by forwarding each getter to an accessor
 * of the wrapped object. The bounding rectangle is computed from the same points that
 * getCornerPoints returns.
 */
package barcode.mlkit;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;

import barcode.Barcode2;

public final class ProtoBarcodeAdapter implements Barcode2 {

    private final zzyb barcode;

    public ProtoBarcodeAdapter(zzyb barcode) {
        this.barcode = barcode;
    }

    @Override
    @Nullable
    public final Rect getBoundingBox() {
        // zzo is called once here and reused for both the null check and the loop. With no points
        // the result is null, and an empty array yields Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE,
        // MIN_VALUE).
        Point[] points = barcode.zzo();
        if (points != null) {
            int left = Integer.MAX_VALUE;
            int right = Integer.MIN_VALUE;
            int top = Integer.MAX_VALUE;
            int bottom = Integer.MIN_VALUE;

            // Points (3,4) and (9,1) give left 3, top 1, right 9 and bottom 4.
            for (Point point : points) {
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
        return barcode.zzm();
    }

    @Override
    public final int getValueType() {
        return barcode.zzb();
    }

    @Override
    @Nullable
    public final Point[] getCornerPoints() {
        return barcode.zzo();
    }

    @Override
    public final int getFormat() {
        return barcode.zza();
    }
}
