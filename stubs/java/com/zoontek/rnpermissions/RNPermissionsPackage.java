// Stand-in for react-native-permissions' RNPermissionsPackage (npm), whose Android sources are not built here: a ReactPackage with no
// native modules and no view managers.
package com.zoontek.rnpermissions;

import stubs.EmptyReactPackage;

public class RNPermissionsPackage extends EmptyReactPackage {
}
