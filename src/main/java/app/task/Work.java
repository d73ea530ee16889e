/*
 * A Callable whose call method declares no checked exceptions.
 */
package app.task;

import java.util.concurrent.Callable;

public interface Work<T> extends Callable<T> {
    @Override
    T call();
}
