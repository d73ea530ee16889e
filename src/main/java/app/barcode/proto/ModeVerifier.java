/*
 * Accepts an int only when ScanMode.forNumber maps it to a non-zero value; BarcodeScanConfig uses
 * its single INSTANCE in zzS.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

final class ModeVerifier implements zzel {
    static final zzel INSTANCE;

    private ModeVerifier() {
    }

    @Override
    public final boolean zza(final int n) {
        return ScanMode.forNumber(n) != 0;
    }

    static {
        INSTANCE = new ModeVerifier();
    }
}
