/*
 * A restartable timer that notifies registered listeners, which can be added or removed
 * individually.
 */
package com.jaltatia.libtpanalytics.interfaces;

public interface TATimer {

    void startTimer();

    void cancelTimer();

    void resetTimer();

    void addTimerListener(TATimerListener timerListener);

    void cancelTimerListener(TATimerListener timerListener);
}
