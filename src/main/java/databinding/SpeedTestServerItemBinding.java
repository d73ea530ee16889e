package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;
import com.jaltatia.lib.networktoolsbox.ui.speedTest.model.SpeedTestServerSimpleItem;

/**
 * Binding of layout/tools_item_speed_test_server.xml (written by hand: there is no binding compiler here); its
 * variable item checks the row of the selected server.
 */
public final class SpeedTestServerItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView serverNameView;
    @NonNull
    public final TextView locationView;
    @NonNull
    public final RadioButton selectedView;

    private SpeedTestServerItemBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.serverNameView = rootView.findViewById(R.id.tv_server_name);
        this.locationView = rootView.findViewById(R.id.tv_server_location);
        this.selectedView = rootView.findViewById(R.id.rb_selected);
    }

    public void setItem(SpeedTestServerSimpleItem item) {
        selectedView.setChecked(item != null && item.getSelected());
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeedTestServerItemBinding bind(@NonNull View rootView) {
        return new SpeedTestServerItemBinding((LinearLayout) rootView);
    }
}
