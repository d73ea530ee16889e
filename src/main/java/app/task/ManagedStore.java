package app.task;

import lifecycle.Cancellable;

/**
 * An indexed item store whose pending work can also be cancelled.
 */
public interface ManagedStore<T> extends IndexedStore<T>, Cancellable {
}
