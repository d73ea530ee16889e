/*
 * Adapts the Rx-based delay timer to the TATimer interface and fans its single expiry out to
 * registered listeners. Listeners sit in a list guarded by its own monitor. When the timer fires,
 * onFinish copies that list and calls onTimerFinished on each entry. Starting, cancelling and
 * resetting delegate to the inherited start and cancel.
 */
package com.jaltatia.libtpanalytics.core.timer;

import com.jaltatia.libtpanalytics.interfaces.TATimer;
import com.jaltatia.libtpanalytics.interfaces.TATimerListener;

import java.util.ArrayList;
import java.util.List;

public class BaseTimer extends RxTimerImpl implements TATimer {
    private final List<TATimerListener> taTimerListeners = new ArrayList<>();
    public BaseTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void addTimerListener(TATimerListener taTimerListener) {
        // Null is ignored, but duplicates are kept, so a listener added twice is notified twice.
        if (taTimerListener != null) {
            synchronized (taTimerListeners){
                taTimerListeners.add(taTimerListener);
            }
        }
    }

    @Override
    public void cancelTimer() {
        cancel();
    }

    @Override
    public void cancelTimerListener(TATimerListener taTimerListener) {
        if (taTimerListener != null) {
            synchronized (taTimerListeners){
                taTimerListeners.remove(taTimerListener);
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Iterates a copy taken under the lock used by add and remove, so a listener changing the
        // list during this loop does not disturb it.
        List<TATimerListener> snapshot;
        synchronized (taTimerListeners) {
            snapshot = new ArrayList<>(taTimerListeners);
        }
        for (TATimerListener taTimerListener : snapshot) {
            if (taTimerListener != null) {
                taTimerListener.onTimerFinished();
            }
        }
    }

    @Override
    public void resetTimer() {
        // Cancelling first drops any pending expiry, so the full delay counts again from now.
        cancel();
        start();
    }

    @Override
    public void startTimer() {
        start();
    }
}
