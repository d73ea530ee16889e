/*
 * Accepts an int only when ScanFormat.forNumber maps it to a non-zero value; BarcodeScanConfig
 * puts its single INSTANCE in its zzS object array.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

final class FormatVerifier implements zzel {
    static final zzel INSTANCE;

    private FormatVerifier() {
    }

    @Override
    public final boolean zza(final int n) {
        return ScanFormat.forNumber(n) != 0;
    }

    static {
        INSTANCE = new FormatVerifier();
    }
}
