package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * Data binding of layout/tools_guide_bottom_sheet.xml (written by hand: there is no binding compiler here); it
 * declares no variables.
 */
public class ToolsGuideBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvPrivacy;
    @NonNull
    public final TextView tvTerms;
    @NonNull
    public final TextView tvUser;

    public ToolsGuideBottomSheetBinding(Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        rootView = (LinearLayout) root;
        tvPrivacy = root.findViewById(R.id.tv_privacy);
        tvTerms = root.findViewById(R.id.tv_terms);
        tvUser = root.findViewById(R.id.tv_user);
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
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
