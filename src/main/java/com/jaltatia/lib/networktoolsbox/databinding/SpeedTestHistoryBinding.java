package com.jaltatia.lib.networktoolsbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_item_speed_test_history.xml (written by hand: there is no binding compiler here).
 */
public final class SpeedTestHistoryBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.view.View sectionDivider;
    @NonNull
    public final com.google.android.material.card.MaterialCardView card;
    @NonNull
    public final android.widget.ImageView ssidIcon;
    @NonNull
    public final android.widget.TextView ssid;
    @NonNull
    public final android.widget.ImageView ivDelete;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.TextView ping;
    @NonNull
    public final android.widget.TextView download;
    @NonNull
    public final android.view.View downloadBar;
    @NonNull
    public final android.widget.TextView upload;
    @NonNull
    public final android.view.View uploadBar;
    @NonNull
    public final android.widget.ImageView ivTriangle;

    private SpeedTestHistoryBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.sectionDivider = rootView.findViewById(R.id.section_divider);
        this.card = rootView.findViewById(R.id.card);
        this.ssidIcon = rootView.findViewById(R.id.ssid_icon);
        this.ssid = rootView.findViewById(R.id.ssid);
        this.ivDelete = rootView.findViewById(R.id.iv_delete);
        this.time = rootView.findViewById(R.id.time);
        this.ping = rootView.findViewById(R.id.ping);
        this.download = rootView.findViewById(R.id.download);
        this.downloadBar = rootView.findViewById(R.id.download_bar);
        this.upload = rootView.findViewById(R.id.upload);
        this.uploadBar = rootView.findViewById(R.id.upload_bar);
        this.ivTriangle = rootView.findViewById(R.id.iv_triangle);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeedTestHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeedTestHistoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_item_speed_test_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpeedTestHistoryBinding bind(@NonNull View rootView) {
        return new SpeedTestHistoryBinding((android.widget.LinearLayout) rootView);
    }
}
