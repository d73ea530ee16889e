// Stand-in for react-native-localize's RNLocalizePackage (npm), whose Android sources are not built here: a ReactPackage with no
// native modules and no view managers.
package com.zoontek.rnlocalize;

import stubs.EmptyReactPackage;

public class RNLocalizePackage extends EmptyReactPackage {
}
