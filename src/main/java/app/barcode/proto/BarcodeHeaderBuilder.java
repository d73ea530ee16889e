/*
 * Builder that starts from BarcodeHeader.DEFAULT_INSTANCE; BarcodeHeader.zzg returns one for n of
 * 5 and passes null as the ignored marker.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeHeaderBuilder extends zzeb implements zzfn {
    BarcodeHeaderBuilder(final BuilderMarker builderMarker) {
        super(BarcodeHeader.DEFAULT_INSTANCE);
    }
}
