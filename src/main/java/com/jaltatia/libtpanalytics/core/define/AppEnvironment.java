/*
 * Source-only annotation whose constants name the production and beta environment strings.
 */
package com.jaltatia.libtpanalytics.core.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AppEnvironment {
    String DIST = "prd";
    String BETA = "beta";
}
