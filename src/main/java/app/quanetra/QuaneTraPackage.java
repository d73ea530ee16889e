/*
 * Registers this app's native code with React Native: it supplies one native module, a
 * ValraVikModule built from the given React context, and no view managers.
 */
package app.quanetra;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.valravik.ValraVikModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuaneTraPackage implements ReactPackage {
    @Override
    @NonNull
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    @NonNull
    public List<NativeModule> createNativeModules(
            @NonNull ReactApplicationContext reactContext) {
        // A new list and module are built on each call, so each React context gets its own module
        // instance.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ValraVikModule(reactContext));

        return modules;
    }
}
