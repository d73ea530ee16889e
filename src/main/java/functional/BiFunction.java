/*
 * Two-argument function contract whose combine takes and returns non-null values.
 */
package functional;

import io.reactivex.annotations.NonNull;

public interface BiFunction<T1, T2, R> {
    @NonNull
    R combine(@NonNull T1 t1, @NonNull T2 t2);
}
