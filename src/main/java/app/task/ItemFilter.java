/*
 * A FlowableSubscriber that also offers an accepts test for single items.
 */
package app.task;

import io.reactivex.FlowableSubscriber;

public interface ItemFilter<T> extends FlowableSubscriber<T> {
    boolean accepts(T o);
}
