/*
 * Settings message with a flag, an enum-coded mode, name and value strings and a bit field. Its
 * getDefaultInstance result is what BarcodeScanConfig.getSettings returns when its own field is
 * unset. zzg uses the same numbering as BarcodeScanConfig: n of 1 returns memoizedIsInitialized, n
 * of 2 or an unmatched n stores 0 or 1, 3 builds the zzS result with Flags.INSTANCE, 4 a new
 * instance, 5 a SettingsBuilder and 6 the default.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeSettings extends zzeh implements zzfn {
    static final BarcodeSettings DEFAULT_INSTANCE;
    private boolean flag;
    private int mode;
    private String name;
    private String value;
    private int bitField;
    /**
     * The field initializer runs before the constructor body, so every instance, the default one
     * included, starts at 2, meaning not yet recorded.
     */
    private byte memoizedIsInitialized = 2;

    private BarcodeSettings() {
        this.value = "";
        this.name = "";
    }

    public static BarcodeSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getMode() {
        final int forNumber = Mode.forNumber(this.mode);
        // A forNumber result of 0 becomes 1, so getMode never returns 0.
        return (forNumber == 0) ? 1 : forNumber;
    }

    public final String getValue() {
        return value;
    }

    public final String getName() {
        return name;
    }

    @Override
    protected final Object zzg(final int n, final Object o, final Object o2) {
        Object o3 = null;
        switch (n - 1) {
            // This branch covers n = 2 and every n outside 1 to 6: a null o stores 0 and any other
            // o stores 1.
            default: {
                this.memoizedIsInitialized = o == null ? (byte) 0 : (byte) 1;
                return null;
            }
            case 4: {
                return new SettingsBuilder(null);
            }
            case 3: {
                return new BarcodeSettings();
            }
            case 2: {
                final Object[] objects = {"", "", "", Flags.INSTANCE, "", ""};
                return zzeh.zzS(BarcodeSettings.DEFAULT_INSTANCE, "", objects);
            }
            case 5: {
                return BarcodeSettings.DEFAULT_INSTANCE;
            }
            case 0: {
                o3 = this.memoizedIsInitialized;
                return o3;
            }
        }
    }

    static {
        DEFAULT_INSTANCE = new BarcodeSettings();
        zzeh.zzV(BarcodeSettings.class, BarcodeSettings.DEFAULT_INSTANCE);
    }
}
