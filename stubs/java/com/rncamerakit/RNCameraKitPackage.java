// Stand-in for react-native-camera-kit's RNCameraKitPackage (npm), whose Android sources are not built here: a ReactPackage with no
// native modules and no view managers.
package com.rncamerakit;

import stubs.EmptyReactPackage;

public class RNCameraKitPackage extends EmptyReactPackage {
}
