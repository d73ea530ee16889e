// Stand-in for react-native-screens' RNScreensPackage (npm), whose Android sources are not built here: a ReactPackage with no
// native modules and no view managers.
package com.swmansion.rnscreens;

import stubs.EmptyReactPackage;

public class RNScreensPackage extends EmptyReactPackage {
}
