package app.livedata;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.m_2;
import androidx.lifecycle.t_2;
import androidx.lifecycle.u_2;

import logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

// Delivers each set value to observers at most once.
public class DeviceListLiveData<T> extends t_2<T> {

    /**
     * Set by each new value and cleared by the first wrapper that receives it, which limits
     * delivery to once per value.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void i(@NonNull m_2 owner, @NonNull final u_2<? super T> observer) {

        if (h()) {
            Logger.log("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.i(owner, new u_2<T>() {
            @Override
            public void b(@Nullable T t) {
                // compareAndSet lets exactly one wrapper consume the value; any other observer
                // sees false and gets nothing.
                if (pending.compareAndSet(true, false)) {
                    observer.b(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void o(@Nullable T t) {
        pending.set(true);
        super.o(t);
    }
}
