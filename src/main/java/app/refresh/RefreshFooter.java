/*
 * Adds to RefreshComponent a footer call that takes the layout's no-more-data flag.
 */
package app.refresh;

import androidx.annotation.RestrictTo;

public interface RefreshFooter extends RefreshComponent {

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean setNoMoreData(boolean noMoreData);
}
