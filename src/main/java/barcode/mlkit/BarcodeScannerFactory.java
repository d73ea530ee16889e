/*
 * Builds a new f_2 on every create call and hands it the i_2 instance that the component container
 * supplies.
 */
package barcode.mlkit;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.i_2;
import com.google.mlkit.vision.barcode.internal.f_2;

public final class BarcodeScannerFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new f_2(componentContainer.get(i_2.class));
    }
}
