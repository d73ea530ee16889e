package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * Data binding of layout/tools_wifi_interfer_test_share_sub_fragment.xml (written by hand: there is no binding compiler here):
 * its onClick variable handles filter_tv.
 */
public class ChannelTestShareSubBinding extends ViewDataBinding {
    @NonNull
    public final com.github.mikephil.charting.charts.LineChart interferChart;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ChannelTestShareSubBinding(Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        interferChart = root.findViewById(R.id.interfer_chart);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.onClick) {
            View.OnClickListener onClick = (View.OnClickListener) value;
            View root = getRoot();
            root.findViewById(R.id.filter_tv).setOnClickListener(onClick);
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
