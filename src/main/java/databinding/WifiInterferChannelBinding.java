package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_activity_wifi_channel_interfer.xml (written by hand: there is no binding compiler here).
 */
public final class WifiInterferChannelBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    private WifiInterferChannelBinding(@NonNull android.widget.FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WifiInterferChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WifiInterferChannelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_activity_wifi_channel_interfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WifiInterferChannelBinding bind(@NonNull View rootView) {
        return new WifiInterferChannelBinding((android.widget.FrameLayout) rootView);
    }
}
