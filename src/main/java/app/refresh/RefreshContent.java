/*
 * Exposes the layout being refreshed, plus any attached header and footer, and a chainable switch
 * for refresh.
 */
package app.refresh;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RefreshContent {

    @NonNull
    ViewGroup getLayout();

    @Nullable
    RefreshHeader getRefreshHeader();

    @Nullable
    RefreshFooter getRefreshFooter();

    RefreshContent setEnableRefresh(boolean enable);
}
