package app.task;

import reactive.NullableSource;

/**
 * A source whose items can be tested one by one for acceptance.
 */
public interface ItemFilter<T> extends NullableSource<T> {
    boolean accepts(T o);
}
