package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_fragment_guide_intro_first_share.xml (written by hand: there is no binding compiler here).
 */
public final class FragmentGuideIntroFirstShareBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.Button nextButton;

    private FragmentGuideIntroFirstShareBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.nextButton = rootView.findViewById(R.id.next_button);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGuideIntroFirstShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideIntroFirstShareBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_fragment_guide_intro_first_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGuideIntroFirstShareBinding bind(@NonNull View rootView) {
        return new FragmentGuideIntroFirstShareBinding((android.widget.LinearLayout) rootView);
    }
}
