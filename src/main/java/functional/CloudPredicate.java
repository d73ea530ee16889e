/*
 * Test on a non-null value that may throw CloudException instead of answering.
 */
package functional;

import com.jaltatia.cloud.define.CloudException;

import io.reactivex.annotations.NonNull;

public interface CloudPredicate<T> {
    boolean test(@NonNull T t) throws CloudException;
}
