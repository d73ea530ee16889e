// Stand-in for react-native-gesture-handler's RNGestureHandlerPackage (npm), whose Android sources are not built here: a ReactPackage with no
// native modules and no view managers.
package com.swmansion.gesturehandler;

import stubs.EmptyReactPackage;

public class RNGestureHandlerPackage extends EmptyReactPackage {
}
