package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * Data binding of layout/tools_fragment_channel_filter_list.xml (written by hand: there is no binding compiler here):
 * its onClick variable handles tv_option, select_all_tv.
 */
public class ChannelFilterListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView channelFilterList;

    public ChannelFilterListBinding(Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        channelFilterList = root.findViewById(R.id.channel_filter_list);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.onClick) {
            View.OnClickListener onClick = (View.OnClickListener) value;
            View root = getRoot();
            root.findViewById(R.id.tv_option).setOnClickListener(onClick);
            root.findViewById(R.id.select_all_tv).setOnClickListener(onClick);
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
