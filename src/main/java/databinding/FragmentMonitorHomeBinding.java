package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_fragment_monitor_home.xml (written by hand: there is no binding compiler here).
 */
public final class FragmentMonitorHomeBinding implements ViewBinding {
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout ablAbBar;

    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout ctlTitle;

    @NonNull
    public final android.view.View hsListBg;

    @NonNull
    public final android.widget.TextView wifiInfoTv;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView wifiInfoGrid;

    @NonNull
    public final androidx.appcompat.widget.Toolbar tlTitle;

    @NonNull
    public final android.widget.ImageView ivClose;

    private FragmentMonitorHomeBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView, @NonNull com.google.android.material.appbar.AppBarLayout ablAbBar, @NonNull com.google.android.material.appbar.CollapsingToolbarLayout ctlTitle, @NonNull android.view.View hsListBg, @NonNull android.widget.TextView wifiInfoTv, @NonNull androidx.recyclerview.widget.RecyclerView wifiInfoGrid, @NonNull androidx.appcompat.widget.Toolbar tlTitle, @NonNull android.widget.ImageView ivClose) {
        this.rootView = rootView;
        this.ablAbBar = ablAbBar;
        this.ctlTitle = ctlTitle;
        this.hsListBg = hsListBg;
        this.wifiInfoTv = wifiInfoTv;
        this.wifiInfoGrid = wifiInfoGrid;
        this.tlTitle = tlTitle;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMonitorHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMonitorHomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_fragment_monitor_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMonitorHomeBinding bind(@NonNull View rootView) {
        return new FragmentMonitorHomeBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, (com.google.android.material.appbar.AppBarLayout) rootView.findViewById(R.id.abl_ab_bar), (com.google.android.material.appbar.CollapsingToolbarLayout) rootView.findViewById(R.id.ctl_title), (android.view.View) rootView.findViewById(R.id.hs_list_bg), (android.widget.TextView) rootView.findViewById(R.id.wifi_info_tv), (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.wifi_info_grid), (androidx.appcompat.widget.Toolbar) rootView.findViewById(R.id.tl_title), (android.widget.ImageView) rootView.findViewById(R.id.iv_close));
    }
}
