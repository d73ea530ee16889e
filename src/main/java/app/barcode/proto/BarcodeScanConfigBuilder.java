/*
 * Builder that starts from BarcodeScanConfig.DEFAULT_INSTANCE and edits the message held in zza.
 * setItem replaces one element of that message's items list in place and returns the builder for
 * chaining. Both constructors do the same thing; the one taking a BuilderMarker ignores it, and it
 * is the one BarcodeScanConfig.zzg creates.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

import java.util.Objects;

public final class BarcodeScanConfigBuilder extends zzeb implements zzfn {
    private BarcodeScanConfigBuilder() {
        super(BarcodeScanConfig.DEFAULT_INSTANCE);
    }

    BarcodeScanConfigBuilder(final BuilderMarker builderMarker) {
        super(BarcodeScanConfig.DEFAULT_INSTANCE);
    }

    public final BarcodeScanConfigBuilder setItem(final int n, final ScanItem scanItem) {
        // zzm runs before zza is read, so the cast sees whatever message zzm leaves there.
        this.zzm();
        final BarcodeScanConfig barcodeScanConfig = (BarcodeScanConfig) this.zza;
        // A null item throws NullPointerException before the list is copied or changed.
        Objects.requireNonNull(scanItem);
        final zzeo items = barcodeScanConfig.items;
        // Copy-on-write: replace an immutable list with a mutable copy first.
        if (!items.zzc()) {
            barcodeScanConfig.items = zzeh.zzQ(items);
        }
        // This only replaces an existing index and cannot append; an index outside 0 to size-1
        // fails under the List set contract.
        barcodeScanConfig.items.set(n, scanItem);
        return this;
    }
}
