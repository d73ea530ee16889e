package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import com.jaltatia.lib.networktoolsbox.R;
import com.jaltatia.lib.networktoolsbox.ui.settings.model.SwitchSettingItem;

/**
 * Data binding of layout/tools_item_switch_settings.xml (written by hand: there is no binding compiler here);
 * its variable item gives the row's title and the switch's state.
 */
public class ToolsItemSwitchSettingsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final SwitchCompat switchBtn;

    private SwitchSettingItem item;
    private boolean pending;

    public ToolsItemSwitchSettingsBinding(Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        rootView = (LinearLayout) root;
        title = root.findViewById(R.id.title);
        switchBtn = root.findViewById(R.id.switch_btn);
        setRootTag(root);
    }

    public SwitchSettingItem getItem() {
        return item;
    }

    public void setItem(SwitchSettingItem item) {
        this.item = item;
        pending = true;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        SwitchSettingItem current = item;
        pending = false;
        if (current != null) {
            title.setText(current.getTitle());
            switchBtn.setChecked(current.getChecked());
        }
    }

    @Override
    public void invalidateAll() {
        pending = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return pending;
    }
}
