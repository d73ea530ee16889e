/*
 * Lists the React Native packages for the app. The list starts with MainReactPackage, built with
 * the optional MainPackageConfig, followed by a custom package and packages for Firebase app and
 * Crashlytics, performance, localization, permissions, safe area, screens and gesture handling.
 * getPackages creates new instances and a new mutable list on every call.
 */
package com.jaltatia.rn.core;

import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainPackageConfig;
import com.facebook.react.shell.MainReactPackage;
import com.swmansion.gesturehandler.RNGestureHandlerPackage;

import java.util.ArrayList;
import java.util.Arrays;

public class PackageList {
  private MainPackageConfig mConfig;

  /**
   * The no-argument form leaves mConfig null, and that null is passed on to MainReactPackage.
   */
  public PackageList() { 
    this(null);
  }

  public PackageList(MainPackageConfig config) { 
    mConfig = config;
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage(mConfig),
              new reactpackages.CustomReactPackage(),
              new io.invertase.firebase.app.ReactNativeFirebaseAppPackage(),
              new io.invertase.firebase.crashlytics.ReactNativeFirebaseCrashlyticsPackage(),
              new com.shopify.reactnativeperformance.ReactNativePerformancePackage(),
              new com.zoontek.rnlocalize.RNLocalizePackage(),
              new com.zoontek.rnpermissions.RNPermissionsPackage(),
              new com.th3rdwave.safeareacontext.SafeAreaContextPackage(),
              new com.swmansion.rnscreens.RNScreensPackage(),
              new RNGestureHandlerPackage()
    ));
  }
}
