// Stand-in for react-native-performance's PerformanceMarkerManager (npm), whose Android sources
// are not built here: the view manager under its JS name, drawing a plain View.
package com.shopify.reactnativeperformance;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class PerformanceMarkerManager extends SimpleViewManager<View> {
  @Override
  public String getName() {
    return "PerformanceMarker";
  }

  @Override
  protected View createViewInstance(ThemedReactContext reactContext) {
    return new View(reactContext);
  }
}
