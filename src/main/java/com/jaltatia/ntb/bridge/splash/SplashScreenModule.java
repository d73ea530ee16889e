/*
 * React Native module, registered under the name RNBootSplash, that lets JavaScript query, show
 * and hide the SplashScreen dialog on the current activity. canOverrideExistingModule returns
 * true, so this module may replace another module with that name.
 */
package com.jaltatia.ntb.bridge.splash;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SplashScreenModule extends ReactContextBaseJavaModule {
  public static final String NAME = "RNBootSplash";

  public SplashScreenModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public boolean canOverrideExistingModule() {
    return true;
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void getVisibilityStatus(Promise promise) {
    // Resolves with the plain strings "visible" or "hidden", taken from the shared static status.
    if (SplashScreen.getStatus() == SplashScreen.Status.VISIBLE) {
      promise.resolve("visible");
    } else {
      promise.resolve("hidden");
    }
  }

  // Not a @ReactMethod itself: JS sees one method per name, hide(duration) below.
  public void hide() {
    SplashScreen.hide(getCurrentActivity());
  }

  @ReactMethod
  public void hide(double duration, Promise promise) {
    hide();
    promise.resolve(true);
  }

  @ReactMethod
  public void show() {
    SplashScreen.show2(getCurrentActivity());
  }
}
