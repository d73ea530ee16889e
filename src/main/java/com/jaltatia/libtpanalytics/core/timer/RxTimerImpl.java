/*
 * Schedules one delayed callback with RxJava: start subscribes to Observable.timer, which calls
 * onFinish once when the delay elapses, and cancel disposes that subscription.
 */
package com.jaltatia.libtpanalytics.core.timer;

import com.jaltatia.libtpanalytics.utils.TPALog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxTimerImpl {
    private final long mMillisInFuture;
    private Disposable mTimerDisposable = null;

    // countDownInterval is accepted but not used: only the final expiry is scheduled
    public RxTimerImpl(long millisInFuture, long countDownInterval) {
        this.mMillisInFuture = millisInFuture;
    }

    @Deprecated
    public void onTick(long millisUntilFinished) {
    }

    public void onFinish(){

    }

    public void cancel() {
        if (mTimerDisposable == null) {
            return;
        }
        if (!mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
            mTimerDisposable = null;
        }
    }

    public void start() {
        // Disposing a running subscription first keeps at most one pending expiry per instance.
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
        }
        // Observable.timer emits on RxJava's computation scheduler by default, so onFinish runs
        // off the caller's thread. Errors are logged and then turned into completion, so the
        // subscriber never receives one.
        mTimerDisposable = Observable.timer(mMillisInFuture, TimeUnit.MILLISECONDS)
                .doOnNext(aLong -> RxTimerImpl.this.onFinish())
                .ignoreElements()
                .doOnError(throwable -> TPALog.e(throwable.getMessage()))
                .onErrorComplete().subscribe();
    }
}
