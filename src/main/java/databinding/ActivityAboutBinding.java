package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_activity_about.xml (written by hand: there is no binding compiler here).
 */
public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.TextView versionText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView aboutList;

    private ActivityAboutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.TextView versionText, @NonNull androidx.recyclerview.widget.RecyclerView aboutList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.versionText = versionText;
        this.aboutList = aboutList;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        return new ActivityAboutBinding((android.widget.LinearLayout) rootView,
                (androidx.appcompat.widget.Toolbar) rootView.findViewById(R.id.toolbar),
                (android.widget.TextView) rootView.findViewById(R.id.version_text),
                (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.about_list));
    }
}
