// Stand-in for @react-native-firebase/crashlytics' ReactNativeFirebaseCrashlyticsPackage (npm), whose Android sources are not built here: a ReactPackage with no
// native modules and no view managers.
package io.invertase.firebase.crashlytics;

import stubs.EmptyReactPackage;

public class ReactNativeFirebaseCrashlyticsPackage extends EmptyReactPackage {
}
