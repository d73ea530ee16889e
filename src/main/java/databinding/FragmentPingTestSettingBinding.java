package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_fragment_ping_setting.xml (written by hand: there is no binding compiler here). The
 * root is the view the sheet hands over, which holds the layout.
 */
public final class FragmentPingTestSettingBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final android.widget.LinearLayout layoutContent;
    @NonNull
    public final android.widget.EditText etSendInterval;
    @NonNull
    public final android.view.View dividerSendInterval;
    @NonNull
    public final android.widget.TextView tvSendIntervalInvalid;
    @NonNull
    public final android.widget.EditText etPacketSize;
    @NonNull
    public final android.view.View dividerPacketSize;
    @NonNull
    public final android.widget.TextView tvPacketSizeInvalid;
    @NonNull
    public final android.widget.Button btnResetDefault;

    private FragmentPingTestSettingBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.layoutContent = rootView.findViewById(R.id.layout_content);
        this.etSendInterval = rootView.findViewById(R.id.et_send_interval);
        this.dividerSendInterval = rootView.findViewById(R.id.divider_send_interval);
        this.tvSendIntervalInvalid = rootView.findViewById(R.id.tv_send_interval_invalid);
        this.etPacketSize = rootView.findViewById(R.id.et_packet_size);
        this.dividerPacketSize = rootView.findViewById(R.id.divider_packet_size);
        this.tvPacketSizeInvalid = rootView.findViewById(R.id.tv_packet_size_invalid);
        this.btnResetDefault = rootView.findViewById(R.id.btn_reset_default);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPingTestSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPingTestSettingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_fragment_ping_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPingTestSettingBinding bind(@NonNull View rootView) {
        return new FragmentPingTestSettingBinding(rootView);
    }
}
