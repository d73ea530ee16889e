package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_activity_port_checker.xml (written by hand: there is no binding compiler here).
 */
public final class PortCheckerBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.EditText etHost;

    @NonNull
    public final android.widget.EditText etPorts;

    @NonNull
    public final android.widget.Button btnCheck;

    @NonNull
    public final android.widget.TextView tvOpenPorts;

    @NonNull
    public final android.widget.LinearLayout llResults;

    private PortCheckerBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.EditText etHost, @NonNull android.widget.EditText etPorts, @NonNull android.widget.Button btnCheck, @NonNull android.widget.TextView tvOpenPorts, @NonNull android.widget.LinearLayout llResults) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.etHost = etHost;
        this.etPorts = etPorts;
        this.btnCheck = btnCheck;
        this.tvOpenPorts = tvOpenPorts;
        this.llResults = llResults;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PortCheckerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PortCheckerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_activity_port_checker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PortCheckerBinding bind(@NonNull View rootView) {
        return new PortCheckerBinding((android.widget.LinearLayout) rootView,
                (androidx.appcompat.widget.Toolbar) rootView.findViewById(R.id.toolbar),
                (android.widget.EditText) rootView.findViewById(R.id.et_host),
                (android.widget.EditText) rootView.findViewById(R.id.et_ports),
                (android.widget.Button) rootView.findViewById(R.id.btn_check),
                (android.widget.TextView) rootView.findViewById(R.id.tv_open_ports),
                (android.widget.LinearLayout) rootView.findViewById(R.id.ll_results));
    }
}
