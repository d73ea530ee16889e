/*
 * Holds a scan configuration: nested messages, strings, lists, flag values, two enum-coded ints, a
 * double and a bitField whose bits the hasField methods test. The getters for nested messages and
 * sizes never return null, because an unset field yields that type's default instance. getMode and
 * getFormat map the stored int through ScanMode or ScanFormat and fall back to 1. zzg serves
 * numbered requests the same way BarcodeHeader's does, but it also records and reports
 * memoizedIsInitialized. BarcodeScanConfigBuilder edits the items list through its package-private
 * field.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzco;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzen;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

import java.util.List;

public final class BarcodeScanConfig extends zzeh implements zzfn {

    static final BarcodeScanConfig DEFAULT_INSTANCE;
    private Dimensions dimensions;
    private DecoderHints decoderHints;
    private BarcodeInfo barcode;
    private ResultInfo resultInfo;
    private ExtraInfo extra;
    private ZoomOptions zoom;
    private ParserOptions parser;
    private BarcodeSettings settings;
    private zzdf flags;
    private String text;
    /**
     * Package-private so BarcodeScanConfigBuilder.setItem can swap in a mutable copy.
     */
    zzeo items;
    private zzen codes;
    private String label;
    private zzeo tags;
    private RegionOptions region;
    private BarcodeHeader header;
    private boolean enabled;
    private zzdf fallbackFlags;
    private zzco sizes;
    private double scale;
    private int mode;
    private int format;
    private int bitField;
    /**
     * Starts at 2, which is neither value zzg stores (0 or 1), so 2 means nothing has been
     * recorded yet; zzg returns it for n of 1.
     */
    private byte memoizedIsInitialized;

    private BarcodeScanConfig() {
        this.memoizedIsInitialized = 2;
        this.flags = zzdf.zzb;
        this.text = "";
        this.items = zzeh.zzP();
        this.codes = zzeh.zzO();
        this.label = "";
        this.tags = zzeh.zzP();
        this.enabled = true;
        // This copies the reference already held by flags, so it must run after flags is set to
        // zzdf.zzb above; placed earlier it would copy null.
        this.fallbackFlags = this.flags;
    }

    public final int getMode() {
        final int forNumber = ScanMode.forNumber(this.mode);
        // A forNumber result of 0 is replaced by 1, so getMode never returns 0; every other result
        // passes through unchanged.
        return (forNumber == 0) ? 1 : forNumber;
    }

    public final int getItemCount() {
        // This is the size of the same list that getItemsList hands back directly.
        return this.items.size();
    }

    public final Dimensions getDimensions() {
        Dimensions defaultInstance = this.dimensions;
        // A null field means the value was never set, so the shared default instance is returned
        // instead of null; the getters below follow the same rule.
        if (defaultInstance == null) {
            defaultInstance = Dimensions.getDefaultInstance();
        }
        return defaultInstance;
    }

    public final DecoderHints getDecoderHints() {
        DecoderHints defaultInstance = this.decoderHints;
        if (defaultInstance == null) {
            defaultInstance = DecoderHints.getDefaultInstance();
        }
        return defaultInstance;
    }

    public final BarcodeInfo getBarcode() {
        BarcodeInfo defaultInstance = this.barcode;
        if (defaultInstance == null) {
            defaultInstance = BarcodeInfo.getDefaultInstance();
        }
        return defaultInstance;
    }

    public final ResultInfo getResultInfo() {
        ResultInfo defaultInstance = this.resultInfo;
        if (defaultInstance == null) {
            defaultInstance = ResultInfo.getDefaultInstance();
        }
        return defaultInstance;
    }

    public final ExtraInfo getExtra() {
        ExtraInfo defaultInstance = this.extra;
        if (defaultInstance == null) {
            defaultInstance = ExtraInfo.getDefaultInstance();
        }
        return defaultInstance;
    }

    public final ZoomOptions getZoom() {
        ZoomOptions defaultInstance = this.zoom;
        if (defaultInstance == null) {
            defaultInstance = ZoomOptions.getDefaultInstance();
        }
        return defaultInstance;
    }

    public final ParserOptions getParser() {
        ParserOptions defaultInstance = this.parser;
        if (defaultInstance == null) {
            defaultInstance = ParserOptions.getDefaultInstance();
        }
        return defaultInstance;
    }

    public final BarcodeSettings getSettings() {
        BarcodeSettings defaultInstance = this.settings;
        if (defaultInstance == null) {
            defaultInstance = BarcodeSettings.getDefaultInstance();
        }
        return defaultInstance;
    }

    public final zzdf getFlags() {
        return this.flags;
    }

    public final String getText() {
        return this.text;
    }

    public final List getItemsList() {
        // The internal list itself is returned, so after setItem swaps in a copy, earlier
        // references still point to the old list.
        return this.items;
    }

    public final boolean hasField4096() {
        // Each method name gives its mask in decimal, for example 0x1000 is 4096; a method returns
        // true only when that bit is set in bitField.
        return (this.bitField & 0x1000) != 0x0;
    }

    public final boolean hasField32() {
        return (this.bitField & 0x20) != 0x0;
    }

    public final boolean hasField8192() {
        return (this.bitField & 0x2000) != 0x0;
    }

    public final boolean hasField64() {
        return (this.bitField & 0x40) != 0x0;
    }

    public final boolean hasField2048() {
        return (this.bitField & 0x800) != 0x0;
    }

    public final boolean hasField128() {
        return (this.bitField & 0x80) != 0x0;
    }

    public final boolean hasField256() {
        return (this.bitField & 0x100) != 0x0;
    }

    public final boolean hasField1024() {
        return (this.bitField & 0x400) != 0x0;
    }

    public final boolean hasField512() {
        return (this.bitField & 0x200) != 0x0;
    }

    public final int getFormat() {
        // Same fallback as getMode: a forNumber result of 0 becomes 1.
        final int forNumber = ScanFormat.forNumber(this.format);
        return (forNumber == 0) ? 1 : forNumber;
    }

    public final zzco getSizes() {
        zzco defaultInstance = this.sizes;
        if (defaultInstance == null) {
            defaultInstance = zzco.zzb();
        }
        return defaultInstance;
    }

    @Override
    protected final Object zzg(final int n, final Object o, final Object o2) {
        Object o3 = null;
        // n = 1 returns the recorded byte, n = 2 records it, 3 builds the zzS result, 4 makes a
        // new instance, 5 a builder and 6 returns the default.
        switch (n - 1) {
            case 0: {
                o3 = this.memoizedIsInitialized;
                return o3;
            }
            case 4: {
                return new BarcodeScanConfigBuilder(null);
            }
            case 3: {
                return new BarcodeScanConfig();
            }
            case 2: {
                // FormatVerifier.INSTANCE and ModeVerifier.INSTANCE sit among the entries, and
                // each accepts an int only when forNumber maps it to a non-zero value;
                // ScanItem.class appears twice.
                final Object[] objects = {"", "", FormatVerifier.INSTANCE, "", "", "", ModeVerifier.INSTANCE, "", "", "", "", "", "",
                        "", ScanItem.class, "", "", ScanItem.class, "", "", "", "", "", "", "", "",
                        ""};
                return zzeh.zzS(BarcodeScanConfig.DEFAULT_INSTANCE, "", objects);
            }
            case 5: {
                o3 = BarcodeScanConfig.DEFAULT_INSTANCE;
                return o3;
            }
            // Case 1 falls into default, so any n outside 1 to 6 also overwrites
            // memoizedIsInitialized: a null o stores 0 and any other o stores 1.
            case 1:
            default: {
                this.memoizedIsInitialized = o == null ? (byte) 0 : (byte) 1;
                return null;
            }
        }
    }

    static {
        DEFAULT_INSTANCE = new BarcodeScanConfig();
        zzeh.zzV(BarcodeScanConfig.class, BarcodeScanConfig.DEFAULT_INSTANCE);
    }
}
