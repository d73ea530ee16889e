package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_fragment_port_checker_history_list.xml (written by hand: there is no binding compiler here).
 */
public final class PortCheckerHistoryListBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final com.jaltatia.design.topbar.TPTopBar topBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvHistoryList;
    @NonNull
    public final android.widget.TextView emptyView;

    private PortCheckerHistoryListBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.topBar = rootView.findViewById(R.id.top_bar);
        this.rvHistoryList = rootView.findViewById(R.id.rv_history_list);
        this.emptyView = rootView.findViewById(R.id.empty_view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PortCheckerHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PortCheckerHistoryListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_fragment_port_checker_history_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PortCheckerHistoryListBinding bind(@NonNull View rootView) {
        return new PortCheckerHistoryListBinding(rootView);
    }
}
