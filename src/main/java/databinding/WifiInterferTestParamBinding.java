package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_wifi_interfer_test_param.xml (written by hand: there is no binding compiler here).
 */
public final class WifiInterferTestParamBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.jaltatia.design.topbar.TPTopBar topBar;
    @NonNull
    public final android.widget.LinearLayout layoutContent;
    @NonNull
    public final android.widget.EditText etSignalTimes;
    @NonNull
    public final android.widget.EditText etCoSignalMin;
    @NonNull
    public final android.widget.EditText etCoChannelNum;
    @NonNull
    public final android.widget.EditText etAdjSignalMin;
    @NonNull
    public final android.widget.EditText etAdjChannelNum;
    @NonNull
    public final android.widget.Switch switchCoChannelInterfer;
    @NonNull
    public final android.widget.Switch switchAdjChannelInterfer;

    private WifiInterferTestParamBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.topBar = rootView.findViewById(R.id.top_bar);
        this.layoutContent = rootView.findViewById(R.id.layout_content);
        this.etSignalTimes = rootView.findViewById(R.id.et_signal_times);
        this.etCoSignalMin = rootView.findViewById(R.id.et_co_signal_min);
        this.etCoChannelNum = rootView.findViewById(R.id.et_co_channel_num);
        this.etAdjSignalMin = rootView.findViewById(R.id.et_adj_signal_min);
        this.etAdjChannelNum = rootView.findViewById(R.id.et_adj_channel_num);
        this.switchCoChannelInterfer = rootView.findViewById(R.id.switch_co_channel_interfer);
        this.switchAdjChannelInterfer = rootView.findViewById(R.id.switch_adj_channel_interfer);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WifiInterferTestParamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WifiInterferTestParamBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_wifi_interfer_test_param, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WifiInterferTestParamBinding bind(@NonNull View rootView) {
        return new WifiInterferTestParamBinding((android.widget.LinearLayout) rootView);
    }
}
