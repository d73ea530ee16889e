/*
 * Supplies work as an ObservableSource of items.
 */
package app.task;

import io.reactivex.ObservableSource;

public interface TaskProvider<T> {
    ObservableSource<T> provideTask();
}
