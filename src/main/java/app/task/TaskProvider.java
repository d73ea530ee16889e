package app.task;

import reactive.Task;

/**
 * Supplies a reactive Task that produces values of type T on demand.
 */
public interface TaskProvider<T> {
    Task<T> provideTask();
}
