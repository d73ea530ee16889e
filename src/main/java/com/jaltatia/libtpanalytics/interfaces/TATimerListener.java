/*
 * A callback that a timer invokes once its countdown has elapsed.
 */
package com.jaltatia.libtpanalytics.interfaces;

public interface TATimerListener {
    void onTimerFinished();
}
