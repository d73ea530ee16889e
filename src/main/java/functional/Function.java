/*
 * One-argument mapping from a non-null input to a result.
 */
package functional;

import io.reactivex.annotations.NonNull;

public interface Function<T, R> {
    R apply(@NonNull T t);

}
