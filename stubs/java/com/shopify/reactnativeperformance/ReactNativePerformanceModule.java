// Stand-in for react-native-performance's ReactNativePerformanceModule (npm), whose Android
// sources are not built here: the module under its JS name, with no methods.
package com.shopify.reactnativeperformance;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ReactNativePerformanceModule extends ReactContextBaseJavaModule {
  public ReactNativePerformanceModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNPerformanceManager";
  }
}
