/*
 * Action with no arguments whose run may throw IOException.
 */
package functional;

import java.io.IOException;

public interface IoRunnable {
    void run() throws IOException;
}
