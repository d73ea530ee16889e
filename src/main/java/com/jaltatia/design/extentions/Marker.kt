package com.jaltatia.design.extentions

/**
 * Interface that have nothing inside.
 */
internal interface Marker
