package com.jaltatia.lib.networktoolsbox.ui.camera_detection.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_activity_camera_detection.xml (written by hand: there is no binding compiler here).
 */
public final class CameraDetectionBinding implements ViewBinding {
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbarLayout;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieRadar;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clScanRadar;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clScanHeader;

    @NonNull
    public final android.widget.TextView tvSsidRadar;

    @NonNull
    public final android.widget.TextView tvSsidHeader;

    @NonNull
    public final android.widget.TextView tvSsidAnim;

    @NonNull
    public final android.widget.TextView tvPercentRadar;

    @NonNull
    public final android.widget.TextView tvPercentHeader;

    @NonNull
    public final android.widget.TextView tvPercentAnim;

    @NonNull
    public final android.widget.TextView tvProgressRadar;

    @NonNull
    public final android.widget.TextView tvProgressHeader;

    @NonNull
    public final android.widget.TextView tvProgressAnim;

    @NonNull
    public final android.widget.TextView tvDeviceFoundRadar;

    @NonNull
    public final android.widget.TextView tvDeviceFoundHeader;

    @NonNull
    public final android.widget.ProgressBar progressScan;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCameraDevices;

    @NonNull
    public final android.widget.Button btnRescan;

    @NonNull
    public final android.widget.ImageView ivEmpty;

    @NonNull
    public final android.widget.LinearLayout layoutNoWifi;

    @NonNull
    public final android.widget.Button btnManualDetect;

    @NonNull
    public final android.widget.ImageView ivBack;

    private CameraDetectionBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView, @NonNull com.google.android.material.appbar.AppBarLayout appbarLayout, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull com.airbnb.lottie.LottieAnimationView lottieRadar, @NonNull androidx.constraintlayout.widget.ConstraintLayout clScanRadar, @NonNull androidx.constraintlayout.widget.ConstraintLayout clScanHeader, @NonNull android.widget.TextView tvSsidRadar, @NonNull android.widget.TextView tvSsidHeader, @NonNull android.widget.TextView tvSsidAnim, @NonNull android.widget.TextView tvPercentRadar, @NonNull android.widget.TextView tvPercentHeader, @NonNull android.widget.TextView tvPercentAnim, @NonNull android.widget.TextView tvProgressRadar, @NonNull android.widget.TextView tvProgressHeader, @NonNull android.widget.TextView tvProgressAnim, @NonNull android.widget.TextView tvDeviceFoundRadar, @NonNull android.widget.TextView tvDeviceFoundHeader, @NonNull android.widget.ProgressBar progressScan, @NonNull androidx.recyclerview.widget.RecyclerView rvCameraDevices, @NonNull android.widget.Button btnRescan, @NonNull android.widget.ImageView ivEmpty, @NonNull android.widget.LinearLayout layoutNoWifi, @NonNull android.widget.Button btnManualDetect, @NonNull android.widget.ImageView ivBack) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.toolbar = toolbar;
        this.lottieRadar = lottieRadar;
        this.clScanRadar = clScanRadar;
        this.clScanHeader = clScanHeader;
        this.tvSsidRadar = tvSsidRadar;
        this.tvSsidHeader = tvSsidHeader;
        this.tvSsidAnim = tvSsidAnim;
        this.tvPercentRadar = tvPercentRadar;
        this.tvPercentHeader = tvPercentHeader;
        this.tvPercentAnim = tvPercentAnim;
        this.tvProgressRadar = tvProgressRadar;
        this.tvProgressHeader = tvProgressHeader;
        this.tvProgressAnim = tvProgressAnim;
        this.tvDeviceFoundRadar = tvDeviceFoundRadar;
        this.tvDeviceFoundHeader = tvDeviceFoundHeader;
        this.progressScan = progressScan;
        this.rvCameraDevices = rvCameraDevices;
        this.btnRescan = btnRescan;
        this.ivEmpty = ivEmpty;
        this.layoutNoWifi = layoutNoWifi;
        this.btnManualDetect = btnManualDetect;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraDetectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraDetectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_activity_camera_detection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraDetectionBinding bind(@NonNull View rootView) {
        return new CameraDetectionBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView,
                (com.google.android.material.appbar.AppBarLayout) rootView.findViewById(R.id.appbar_layout),
                (androidx.appcompat.widget.Toolbar) rootView.findViewById(R.id.toolbar),
                (com.airbnb.lottie.LottieAnimationView) rootView.findViewById(R.id.lottie_radar),
                (androidx.constraintlayout.widget.ConstraintLayout) rootView.findViewById(R.id.cl_scan_radar),
                (androidx.constraintlayout.widget.ConstraintLayout) rootView.findViewById(R.id.cl_scan_header),
                (android.widget.TextView) rootView.findViewById(R.id.tv_ssid_radar),
                (android.widget.TextView) rootView.findViewById(R.id.tv_ssid_header),
                (android.widget.TextView) rootView.findViewById(R.id.tv_ssid_anim),
                (android.widget.TextView) rootView.findViewById(R.id.tv_percent_radar),
                (android.widget.TextView) rootView.findViewById(R.id.tv_percent_header),
                (android.widget.TextView) rootView.findViewById(R.id.tv_percent_anim),
                (android.widget.TextView) rootView.findViewById(R.id.tv_progress_radar),
                (android.widget.TextView) rootView.findViewById(R.id.tv_progress_header),
                (android.widget.TextView) rootView.findViewById(R.id.tv_progress_anim),
                (android.widget.TextView) rootView.findViewById(R.id.tv_device_found_radar),
                (android.widget.TextView) rootView.findViewById(R.id.tv_device_found_header),
                (android.widget.ProgressBar) rootView.findViewById(R.id.progress_scan),
                (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.rv_camera_devices),
                (android.widget.Button) rootView.findViewById(R.id.btn_rescan),
                (android.widget.ImageView) rootView.findViewById(R.id.iv_empty),
                (android.widget.LinearLayout) rootView.findViewById(R.id.layout_no_wifi),
                (android.widget.Button) rootView.findViewById(R.id.btn_manual_detect),
                (android.widget.ImageView) rootView.findViewById(R.id.iv_back));
    }
}
