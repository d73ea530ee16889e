package databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * Data binding of layout/tools_wifi_interfer_permission_why_fragment.xml (written by hand: there is no binding
 * compiler here): its onClick variable handles next_btn.
 */
public class ToolsWifiInterferPermissionWhyFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button nextBtn;
    private View.OnClickListener onClick;

    public ToolsWifiInterferPermissionWhyFragmentBinding(Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        nextBtn = root.findViewById(R.id.next_btn);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.onClick) {
            onClick = (View.OnClickListener) value;
            nextBtn.setOnClickListener(onClick);
            return true;
        }
        return variableId == BR.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
