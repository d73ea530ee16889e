package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * Data binding of layout/tools_wifi_interfer_test_share_fragment.xml (written by hand: there is no binding compiler here):
 * its onClick variable handles iv_icon.
 */
public class ChannelTestShareBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    public ChannelTestShareBinding(Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.onClick) {
            View.OnClickListener onClick = (View.OnClickListener) value;
            View root = getRoot();
            root.findViewById(R.id.iv_icon).setOnClickListener(onClick);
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
