/*
 * Extends ItemStore with removal by position, which reports an int result.
 */
package app.task;

public interface IndexedStore<T> extends ItemStore<T> {
    int removeAt(int index);
}
