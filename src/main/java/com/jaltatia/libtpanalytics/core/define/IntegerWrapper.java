/*
 * Mutable holder for a boxed Integer, so a count can be changed in place by code that only holds
 * the wrapper.
 */
package com.jaltatia.libtpanalytics.core.define;

import androidx.annotation.NonNull;

/**
 * wrapper of Integer
 */
public class IntegerWrapper {
    private Integer object;

    public IntegerWrapper(Integer object) {
        this.object = object;
    }

    public void add(int val) {
        // Unboxes the held value, so a null value throws NullPointerException here.
        this.object += val;
    }

    public Integer get() {
        return object;
    }

    public void set(Integer object) {
        this.object = object;
    }

    @NonNull
    @Override
    public String toString() {
        return object.toString();
    }
}
