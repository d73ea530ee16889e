package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_activity_mac_lookup.xml (written by hand: there is no binding compiler here).
 */
public final class MacLookupBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.LinearLayout macInputLayout;
    @NonNull
    public final android.widget.EditText etMacAddress1;
    @NonNull
    public final android.widget.EditText etMacAddress2;
    @NonNull
    public final android.widget.EditText etMacAddress3;
    @NonNull
    public final android.widget.TextView tvError;
    @NonNull
    public final android.widget.Button btnSearch;
    @NonNull
    public final android.widget.LinearLayout layoutResult;
    @NonNull
    public final android.widget.LinearLayout layoutResultDetail;
    @NonNull
    public final android.widget.TextView tvMacResult;
    @NonNull
    public final android.widget.TextView tvManufacture;
    @NonNull
    public final android.widget.TextView tvManufactureLocation;

    private MacLookupBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.macInputLayout = rootView.findViewById(R.id.mac_input_layout);
        this.etMacAddress1 = rootView.findViewById(R.id.et_mac_address1);
        this.etMacAddress2 = rootView.findViewById(R.id.et_mac_address2);
        this.etMacAddress3 = rootView.findViewById(R.id.et_mac_address3);
        this.tvError = rootView.findViewById(R.id.tv_error);
        this.btnSearch = rootView.findViewById(R.id.btn_search);
        this.layoutResult = rootView.findViewById(R.id.layout_result);
        this.layoutResultDetail = rootView.findViewById(R.id.layout_result_detail);
        this.tvMacResult = rootView.findViewById(R.id.tv_mac_result);
        this.tvManufacture = rootView.findViewById(R.id.tv_manufacture);
        this.tvManufactureLocation = rootView.findViewById(R.id.tv_manufacture_location);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MacLookupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MacLookupBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_activity_mac_lookup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MacLookupBinding bind(@NonNull View rootView) {
        return new MacLookupBinding((android.widget.LinearLayout) rootView);
    }
}
