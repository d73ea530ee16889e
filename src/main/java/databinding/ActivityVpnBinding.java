package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_activity_vpn.xml (written by hand: there is no binding compiler here).
 */
public final class ActivityVpnBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.Button purchaseButton;

    private ActivityVpnBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.Button purchaseButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.purchaseButton = purchaseButton;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVpnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVpnBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_activity_vpn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVpnBinding bind(@NonNull View rootView) {
        return new ActivityVpnBinding((android.widget.LinearLayout) rootView, (androidx.appcompat.widget.Toolbar) rootView.findViewById(R.id.toolbar), (android.widget.Button) rootView.findViewById(R.id.purchase_button));
    }
}
