/*
 * Builder typed on ResultMessage and itself; it starts from ResultMessage.DEFAULT_INSTANCE and
 * ignores its BuilderMarker argument.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ResultBuilder extends zzeb<ResultMessage, ResultBuilder> implements zzfn {
    ResultBuilder(final BuilderMarker builderMarker) {
        super(ResultMessage.DEFAULT_INSTANCE);
    }
}
