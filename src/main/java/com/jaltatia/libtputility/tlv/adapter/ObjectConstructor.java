/*
 * Supplies new instances, such as empty collections or structures, for adapters to fill.
 */
package com.jaltatia.libtputility.tlv.adapter;

/**
 * ObjectConstructor
 */

public interface ObjectConstructor<T> {

    T construct();
}
