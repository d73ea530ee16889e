package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_fragment_guide_intro_privacy.xml (written by hand: there is no binding compiler here).
 */
public final class GuideIntroPrivacyBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView policyEntry;
    @NonNull
    public final android.widget.Button agreeButton;
    @NonNull
    public final android.view.View agreeButtonMask;

    private GuideIntroPrivacyBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.policyEntry = rootView.findViewById(R.id.policy_entry);
        this.agreeButton = rootView.findViewById(R.id.agree_button);
        this.agreeButtonMask = rootView.findViewById(R.id.agree_button_mask);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideIntroPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideIntroPrivacyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_fragment_guide_intro_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideIntroPrivacyBinding bind(@NonNull View rootView) {
        return new GuideIntroPrivacyBinding((android.widget.LinearLayout) rootView);
    }
}
