package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_item_guide_list.xml (written by hand: there is no binding compiler here).
 */
public final class ToolsItemGuideListBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.CheckBox checkBox;

    private ToolsItemGuideListBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.icon = rootView.findViewById(R.id.icon);
        this.title = rootView.findViewById(R.id.title);
        this.checkBox = rootView.findViewById(R.id.check_box);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolsItemGuideListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolsItemGuideListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_item_guide_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolsItemGuideListBinding bind(@NonNull View rootView) {
        return new ToolsItemGuideListBinding((android.widget.LinearLayout) rootView);
    }
}
