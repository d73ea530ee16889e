/*
 * Combines an indexed store with the Reactive Streams Subscription methods request and cancel.
 */
package app.task;

import org.reactivestreams.Subscription;

public interface ManagedStore<T> extends IndexedStore<T>, Subscription {
}
