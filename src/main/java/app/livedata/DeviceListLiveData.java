/*
 * Wraps every observer so that a value passed to setValue is delivered once and not replayed. A
 * shared pending flag is raised by setValue and consumed by the first wrapper that sees it. Later
 * deliveries of the same value find the flag already cleared.
 */
package app.livedata;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

// Delivers each set value to observers at most once.
public class DeviceListLiveData<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {

        // Only a warning: registration still proceeds. With several observers, only the first one
        // to clear the flag gets each value.
        if (hasActiveObservers()) {
            Logger.log("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // A lifecycle re-activation that redelivers the current value finds the flag
                // false, so the observer is not called again.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // The flag is raised before super.setValue, because setValue dispatches to active
        // observers synchronously.
        pending.set(true);
        super.setValue(t);
    }
}
