// Stand-in for react-native-safe-area-context's SafeAreaContextPackage (npm), whose Android sources are not built here: a ReactPackage with no
// native modules and no view managers.
package com.th3rdwave.safeareacontext;

import stubs.EmptyReactPackage;

public class SafeAreaContextPackage extends EmptyReactPackage {
}
