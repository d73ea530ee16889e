package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_fragment_vpn_purchase.xml (written by hand: there is no binding compiler here).
 */
public final class FragmentVpnPurchaseBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.view.View vpn1Card;

    @NonNull
    public final android.view.View vpn2Card;

    private FragmentVpnPurchaseBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View vpn1Card, @NonNull android.view.View vpn2Card) {
        this.rootView = rootView;
        this.vpn1Card = vpn1Card;
        this.vpn2Card = vpn2Card;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVpnPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVpnPurchaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_fragment_vpn_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVpnPurchaseBinding bind(@NonNull View rootView) {
        return new FragmentVpnPurchaseBinding((android.widget.LinearLayout) rootView, (android.view.View) rootView.findViewById(R.id.vpn1_card), (android.view.View) rootView.findViewById(R.id.vpn2_card));
    }
}
