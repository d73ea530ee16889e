/*
 * An ItemStore whose nullable get declares no checked CloudException.
 */
package app.task;

import io.reactivex.annotations.Nullable;

public interface NullableSupplier<T> extends ItemStore<T> {
    @Override
    @Nullable
    T get();
}
