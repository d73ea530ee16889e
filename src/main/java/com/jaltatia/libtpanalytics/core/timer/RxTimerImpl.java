package com.jaltatia.libtpanalytics.core.timer;

import com.jaltatia.libtpanalytics.utils.TPALog;

import dc.m_2;

import ec.b_2;

import java.util.concurrent.TimeUnit;

public class RxTimerImpl {
    private final long mMillisInFuture;
    private b_2 mTimerDisposable = null;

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
        // Only a live subscription is disposed and cleared; an already disposed one stays
        // referenced.
        if (!mTimerDisposable.g()) {
            mTimerDisposable.dispose();
            mTimerDisposable = null;
        }
    }

    public void start() {
        // Restarting disposes any live countdown so only one expiry is ever pending.
        if (mTimerDisposable != null && !mTimerDisposable.g()) {
            mTimerDisposable.dispose();
        }
        // Single delayed emission after mMillisInFuture ms; errors are logged instead of crashing.
        mTimerDisposable = m_2.c0(mMillisInFuture, TimeUnit.MILLISECONDS)
                .o(aLong -> RxTimerImpl.this.onFinish())
                .K()
                .m(throwable -> TPALog.e(throwable.getMessage()))
                .T();
    }
}
