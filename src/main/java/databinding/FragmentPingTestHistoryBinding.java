package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_fragment_ping_test_history.xml (written by hand: there is no binding compiler here). The
 * root is the view the sheet hands over, which holds the layout.
 */
public final class FragmentPingTestHistoryBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvHistory;
    @NonNull
    public final android.widget.TextView emptyView;
    @NonNull
    public final com.jaltatia.design.topbar.TPTopBar topBar;

    private FragmentPingTestHistoryBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.rvHistory = rootView.findViewById(R.id.rv_history);
        this.emptyView = rootView.findViewById(R.id.empty_view);
        this.topBar = rootView.findViewById(R.id.top_bar);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPingTestHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPingTestHistoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_fragment_ping_test_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPingTestHistoryBinding bind(@NonNull View rootView) {
        return new FragmentPingTestHistoryBinding(rootView);
    }
}
