// Stand-in for @react-native-firebase/app's ReactNativeFirebaseAppPackage (npm), whose Android sources are not built here: a ReactPackage with no
// native modules and no view managers.
package io.invertase.firebase.app;

import stubs.EmptyReactPackage;

public class ReactNativeFirebaseAppPackage extends EmptyReactPackage {
}
