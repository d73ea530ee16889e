package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_activity_public_ip_lookup.xml (written by hand: there is no binding compiler here).
 */
public final class PublicIpLookupBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.EditText etIpAddress1;
    @NonNull
    public final android.widget.EditText etIpAddress2;
    @NonNull
    public final android.widget.EditText etIpAddress3;
    @NonNull
    public final android.widget.EditText etIpAddress4;
    @NonNull
    public final android.widget.TextView tvWarning;
    @NonNull
    public final android.widget.Button btnLookUp;
    @NonNull
    public final android.widget.Button btnCurrentIp;
    @NonNull
    public final android.widget.TextView resultHeader;
    @NonNull
    public final android.widget.LinearLayout resultContent;
    @NonNull
    public final android.widget.TextView tvIp;
    @NonNull
    public final android.widget.TextView tvLocation;
    @NonNull
    public final android.widget.TextView tvIsp;
    @NonNull
    public final android.widget.TextView cardVpn;
    @NonNull
    public final android.widget.LinearLayout layoutContainer;

    private PublicIpLookupBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.etIpAddress1 = rootView.findViewById(R.id.et_ip_address1);
        this.etIpAddress2 = rootView.findViewById(R.id.et_ip_address2);
        this.etIpAddress3 = rootView.findViewById(R.id.et_ip_address3);
        this.etIpAddress4 = rootView.findViewById(R.id.et_ip_address4);
        this.tvWarning = rootView.findViewById(R.id.tv_warning);
        this.btnLookUp = rootView.findViewById(R.id.btn_look_up);
        this.btnCurrentIp = rootView.findViewById(R.id.btn_current_ip);
        this.resultHeader = rootView.findViewById(R.id.result_header);
        this.resultContent = rootView.findViewById(R.id.result_content);
        this.tvIp = rootView.findViewById(R.id.tv_ip);
        this.tvLocation = rootView.findViewById(R.id.tv_location);
        this.tvIsp = rootView.findViewById(R.id.tv_isp);
        this.cardVpn = rootView.findViewById(R.id.card_vpn);
        this.layoutContainer = rootView.findViewById(R.id.layout_container);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicIpLookupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublicIpLookupBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_activity_public_ip_lookup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicIpLookupBinding bind(@NonNull View rootView) {
        return new PublicIpLookupBinding((android.widget.LinearLayout) rootView);
    }
}
