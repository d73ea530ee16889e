/*
 * Holds three update-way String constants; SOURCE retention drops the annotation from compiled
 * classes.
 */
package com.jaltatia.cloud.bean.ota;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UpgradeWay {

    String SILENT_UPDATE = "silent-update";
    String CONFIRM_UPDATE = "confirm-update";
    String CHOOSE_UPDATE = "choose-update";

}
