package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_fragment_wifi_interfer_permission.xml (written by hand: there is no binding compiler here).
 */
public final class FragmentWifiInterferPermissionBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvNoWifiContent;
    @NonNull
    public final android.widget.TextView tvContinueWithoutPermission;
    @NonNull
    public final android.widget.Button btnGrantLocation;
    @NonNull
    public final android.widget.TextView tvWhyLocation;
    @NonNull
    public final android.widget.LinearLayout layoutNoWifi;
    @NonNull
    public final android.widget.LinearLayout layoutWifiAvailable;

    private FragmentWifiInterferPermissionBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvContent = rootView.findViewById(R.id.tv_content);
        this.tvNoWifiContent = rootView.findViewById(R.id.tv_no_wifi_content);
        this.tvContinueWithoutPermission = rootView.findViewById(R.id.tv_continue_without_permission);
        this.btnGrantLocation = rootView.findViewById(R.id.btn_grant_location);
        this.tvWhyLocation = rootView.findViewById(R.id.tv_why_location);
        this.layoutNoWifi = rootView.findViewById(R.id.layout_no_wifi);
        this.layoutWifiAvailable = rootView.findViewById(R.id.layout_wifi_available);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWifiInterferPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWifiInterferPermissionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_fragment_wifi_interfer_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWifiInterferPermissionBinding bind(@NonNull View rootView) {
        return new FragmentWifiInterferPermissionBinding((android.widget.LinearLayout) rootView);
    }
}
