package com.jaltatia.design.extentions

/**
 * Interface that have nothing inside.
 */
interface Marker
