package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_fragment_wifi_interfer_history_ap_test.xml (written by hand: there is no binding compiler here).
 */
public final class FragmentWifiInterferHistoryApTestBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvSsid;
    @NonNull
    public final android.widget.TextView tvMac;
    @NonNull
    public final android.widget.TextView tvTestTime;
    @NonNull
    public final android.widget.TextView tvSignal;
    @NonNull
    public final android.widget.TextView tvCoChannelTitle;
    @NonNull
    public final android.widget.TextView tvCoChannel;
    @NonNull
    public final android.widget.TextView tvAdjChannelTitle;
    @NonNull
    public final android.widget.TextView tvAdjChannel;
    @NonNull
    public final com.github.mikephil.charting.charts.LineChart interferChart;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView dirtyLevelRyl;
    @NonNull
    public final com.jaltatia.design.topbar.TPTopBar topBar;
    @NonNull
    public final com.jaltatia.lib.networktoolsbox.common.utils.ui.TpGradientView gradientView;

    private FragmentWifiInterferHistoryApTestBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvContent = rootView.findViewById(R.id.tv_content);
        this.tvSsid = rootView.findViewById(R.id.tv_ssid);
        this.tvMac = rootView.findViewById(R.id.tv_mac);
        this.tvTestTime = rootView.findViewById(R.id.tv_test_time);
        this.tvSignal = rootView.findViewById(R.id.tv_signal);
        this.tvCoChannelTitle = rootView.findViewById(R.id.tv_co_channel_title);
        this.tvCoChannel = rootView.findViewById(R.id.tv_co_channel);
        this.tvAdjChannelTitle = rootView.findViewById(R.id.tv_adj_channel_title);
        this.tvAdjChannel = rootView.findViewById(R.id.tv_adj_channel);
        this.interferChart = rootView.findViewById(R.id.interfer_chart);
        this.dirtyLevelRyl = rootView.findViewById(R.id.dirty_level_ryl);
        this.topBar = rootView.findViewById(R.id.top_bar);
        this.gradientView = rootView.findViewById(R.id.gradient_view);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWifiInterferHistoryApTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWifiInterferHistoryApTestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_fragment_wifi_interfer_history_ap_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWifiInterferHistoryApTestBinding bind(@NonNull View rootView) {
        return new FragmentWifiInterferHistoryApTestBinding((android.widget.LinearLayout) rootView);
    }
}
