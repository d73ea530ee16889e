package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_fragment_port_checker_history_detail.xml (written by hand: there is no binding compiler here).
 */
public final class PortCheckerHistoryDetailBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final com.jaltatia.design.topbar.TPTopBar topBar;
    @NonNull
    public final android.widget.TextView tvOpenPorts;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvPortList;

    private PortCheckerHistoryDetailBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.topBar = rootView.findViewById(R.id.top_bar);
        this.tvOpenPorts = rootView.findViewById(R.id.tv_open_ports);
        this.rvPortList = rootView.findViewById(R.id.rv_port_list);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PortCheckerHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PortCheckerHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_fragment_port_checker_history_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PortCheckerHistoryDetailBinding bind(@NonNull View rootView) {
        return new PortCheckerHistoryDetailBinding(rootView);
    }
}
