package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.SettingCardItem;

/**
 * View binding of layout/tools_item_monitor_setting.xml (written by hand: there is no binding compiler here).
 */
public final class ToolsItemMonitorSettingBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView ivIcon;

    @NonNull
    public final android.widget.TextView tvLabel;

    @NonNull
    public final android.view.View divider;

    private ToolsItemMonitorSettingBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivIcon, @NonNull android.widget.TextView tvLabel, @NonNull android.view.View divider) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvLabel = tvLabel;
        this.divider = divider;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    private SettingCardItem monitorSettingItem;

    public SettingCardItem getMonitorSettingItem() {
        return monitorSettingItem;
    }

    /** Shows the item: its icon, its label and, when asked, the divider below it. */
    public void setMonitorSettingItem(SettingCardItem item) {
        monitorSettingItem = item;
        ivIcon.setImageDrawable(item.getIcon());
        tvLabel.setText(item.getLabel());
        divider.setVisibility(item.getShowDivider() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static ToolsItemMonitorSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolsItemMonitorSettingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_item_monitor_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolsItemMonitorSettingBinding bind(@NonNull View rootView) {
        return new ToolsItemMonitorSettingBinding((android.widget.LinearLayout) rootView, (android.widget.ImageView) rootView.findViewById(R.id.iv_icon), (android.widget.TextView) rootView.findViewById(R.id.tv_label), (android.view.View) rootView.findViewById(R.id.divider));
    }
}
