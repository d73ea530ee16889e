/*
 * Source-only annotation type that holds the platform name String constants.
 */
package com.jaltatia.cloud.bean.ota;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AppPlatform {

    String ANDROID = "android";
    String IOS = "ios";

}
