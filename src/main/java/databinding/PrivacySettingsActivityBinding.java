package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_activity_privacy_settings.xml (written by hand: there is no binding compiler here).
 */
public final class PrivacySettingsActivityBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchView;

    @NonNull
    public final android.widget.TextView tips;

    private PrivacySettingsActivityBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull androidx.appcompat.widget.SwitchCompat switchView, @NonNull android.widget.TextView tips) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.switchView = switchView;
        this.tips = tips;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_activity_privacy_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacySettingsActivityBinding bind(@NonNull View rootView) {
        return new PrivacySettingsActivityBinding((android.widget.LinearLayout) rootView,
                (androidx.appcompat.widget.Toolbar) rootView.findViewById(R.id.toolbar),
                (androidx.appcompat.widget.SwitchCompat) rootView.findViewById(R.id.switch_view),
                (android.widget.TextView) rootView.findViewById(R.id.tips));
    }
}
