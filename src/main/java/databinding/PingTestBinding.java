package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_activity_ping_test.xml (written by hand: there is no binding compiler here).
 */
public final class PingTestBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.LinearLayout fieldArea;
    @NonNull
    public final android.widget.EditText etTargetHost;
    @NonNull
    public final android.widget.Button btnStartPing;
    @NonNull
    public final com.jaltatia.design.list.TPSingleLineItemView tpItemGateway;
    @NonNull
    public final com.jaltatia.design.list.TPSingleLineItemView tpItemGoogle;
    @NonNull
    public final com.jaltatia.design.list.TPSingleLineItemView tpItemVendor;

    private PingTestBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.fieldArea = rootView.findViewById(R.id.field_area);
        this.etTargetHost = rootView.findViewById(R.id.et_target_host);
        this.btnStartPing = rootView.findViewById(R.id.btn_start_ping);
        this.tpItemGateway = rootView.findViewById(R.id.tp_item_gateway);
        this.tpItemGoogle = rootView.findViewById(R.id.tp_item_google);
        this.tpItemVendor = rootView.findViewById(R.id.tp_item_vendor);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PingTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PingTestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_activity_ping_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PingTestBinding bind(@NonNull View rootView) {
        return new PingTestBinding(rootView);
    }
}
