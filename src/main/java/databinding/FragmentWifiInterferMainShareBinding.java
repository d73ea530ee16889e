package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_fragment_wifi_interfer_main_share.xml (written by hand: there is no binding compiler here).
 */
public final class FragmentWifiInterferMainShareBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.jaltatia.design.topbar.TPTopBar topBar;
    @NonNull
    public final android.widget.TextView currentWifiItem;
    @NonNull
    public final android.widget.LinearLayout noWifiLayout;
    @NonNull
    public final android.widget.TextView noWifiHint;
    @NonNull
    public final android.widget.Button wifiSettingsButton;
    @NonNull
    public final android.widget.Button startTestButton;
    @NonNull
    public final android.widget.Button testParamButton;

    private FragmentWifiInterferMainShareBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.topBar = rootView.findViewById(R.id.top_bar);
        this.currentWifiItem = rootView.findViewById(R.id.current_wifi_item);
        this.noWifiLayout = rootView.findViewById(R.id.no_wifi_layout);
        this.noWifiHint = rootView.findViewById(R.id.no_wifi_hint);
        this.wifiSettingsButton = rootView.findViewById(R.id.wifi_settings_button);
        this.startTestButton = rootView.findViewById(R.id.start_test_button);
        this.testParamButton = rootView.findViewById(R.id.test_param_button);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWifiInterferMainShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWifiInterferMainShareBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_fragment_wifi_interfer_main_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWifiInterferMainShareBinding bind(@NonNull View rootView) {
        return new FragmentWifiInterferMainShareBinding((android.widget.LinearLayout) rootView);
    }
}
