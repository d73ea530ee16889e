package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_fragment_speed_test_select_server.xml (written by hand: there is no binding compiler here).
 */
public final class SpeedTestSelectServerBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final com.jaltatia.design.topbar.TPTopBar topBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    private SpeedTestSelectServerBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.topBar = rootView.findViewById(R.id.top_bar);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeedTestSelectServerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeedTestSelectServerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_fragment_speed_test_select_server, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpeedTestSelectServerBinding bind(@NonNull View rootView) {
        return new SpeedTestSelectServerBinding((View) rootView);
    }
}
