/*
 * Consumer of a value whose accept may throw IOException.
 */
package functional;

import java.io.IOException;

public interface IoConsumer<T> {
    void accept(T t) throws IOException;
}
