package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * Data binding of layout/tools_bottom_dialog_base.xml (written by hand: there is no binding compiler here):
 * its onClick variable handles nothing.
 */
public class BottomDialogBaseBinding extends ViewDataBinding {
    /** The view model and click handler the dialog hands to its layout. */
    public Object viewModel;
    public View.OnClickListener click;

    public BottomDialogBaseBinding(Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.onClick) {
            View.OnClickListener onClick = (View.OnClickListener) value;
            View root = getRoot();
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
