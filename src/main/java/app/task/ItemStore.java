/*
 * Generic store contract with emptiness and membership checks, a nullable get that may throw
 * CloudException, and clear.
 */
package app.task;

import com.jaltatia.cloud.define.CloudException;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public interface ItemStore<T> {
    boolean isEmpty();

    boolean contains(@NonNull T item);

    @Nullable
    T get() throws CloudException;

    void clear();
}
