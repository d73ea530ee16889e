package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_activity_license_detail.xml (written by hand: there is no binding compiler here).
 */
public final class LicenseDetailActivityBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.TextView contentText;

    private LicenseDetailActivityBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.TextView contentText) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LicenseDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LicenseDetailActivityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_activity_license_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LicenseDetailActivityBinding bind(@NonNull View rootView) {
        return new LicenseDetailActivityBinding((android.widget.LinearLayout) rootView,
                (androidx.appcompat.widget.Toolbar) rootView.findViewById(R.id.toolbar),
                (android.widget.TextView) rootView.findViewById(R.id.content_text));
    }
}
