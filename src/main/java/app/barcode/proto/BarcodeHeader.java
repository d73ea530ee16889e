/*
 * Defines a message class holding a name string, a list of entries and a bit field, with one
 * shared default instance made and registered in the static block. zzg answers numbered requests:
 * n of 1 gives the byte 1, n of 3 gives the zzeh.zzS result built from the default instance and an
 * object array naming BarcodeItem, 4 a new empty instance, 5 a new BarcodeHeaderBuilder, 6 the
 * default instance, and anything else null.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeHeader extends zzeh implements zzfn {

    static final BarcodeHeader DEFAULT_INSTANCE;
    private String name;
    private zzeo entries;
    private int bitField;

    private BarcodeHeader() {
        this.name = "";
        this.entries = zzeh.zzP();
    }

    @Override
    protected final Object zzg(final int n, final Object o, final Object o2) {
        Object o3 = null;
        // The switch is on n - 1, so case k handles n = k + 1; for example n = 4 reaches case 3
        // and builds a new empty instance.
        switch (n - 1) {
            default: {
                return o3;
            }
            case 4: {
                return new BarcodeHeaderBuilder(null);
            }
            case 3: {
                return new BarcodeHeader();
            }
            case 2: {
                final Object[] objects = {"", "", "", BarcodeItem.class};
                return zzeh.zzS(BarcodeHeader.DEFAULT_INSTANCE, "", objects);
            }
            case 5: {
                return BarcodeHeader.DEFAULT_INSTANCE;
            }
            case 0: {
                o3 = (byte) 1;
                return o3;
            }
        }
    }

    static {
        // The instance must exist before zzV receives it, and BarcodeHeaderBuilder's constructor
        // reads this field.
        DEFAULT_INSTANCE = new BarcodeHeader();
        zzeh.zzV(BarcodeHeader.class, BarcodeHeader.DEFAULT_INSTANCE);
    }
}
