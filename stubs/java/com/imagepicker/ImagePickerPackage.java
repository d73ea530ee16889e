// Stand-in for react-native-image-picker's ImagePickerPackage (npm), whose Android sources are not built here: a ReactPackage with no
// native modules and no view managers.
package com.imagepicker;

import stubs.EmptyReactPackage;

public class ImagePickerPackage extends EmptyReactPackage {
}
