/*
 * Groups four upgrade-level String constants in an annotation type that its retention keeps only
 * in source.
 */
package com.jaltatia.cloud.bean.ota;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UpgradeLevel {

    String NORMAL = "NORMAL";
    String IMPORTANT = "IMPORTANT";
    String PROBLEM_IMPORTANT = "PROBLEM_IMPORTANT";
    String EXTREME_IMPORTANT = "EXTREME_IMPORTANT";

}
