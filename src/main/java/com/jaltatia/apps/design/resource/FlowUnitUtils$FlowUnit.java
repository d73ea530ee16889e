/*
 * Annotation kept only in source, whose string constants name data size units from KB up to EB.
 */
package com.jaltatia.apps.design.resource;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FlowUnitUtils$FlowUnit {
    String KB = "KB";
    String MB = "MB";
    String GB = "GB";
    String TB = "TB";
    String PB = "PB";
    String EB = "EB";
}
