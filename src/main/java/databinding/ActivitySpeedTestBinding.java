package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_activity_speed_test.xml (written by hand: there is no binding compiler here).
 */
public final class ActivitySpeedTestBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvWifiName;
    @NonNull
    public final android.view.View viewWifiWarning;
    @NonNull
    public final android.view.View groupTesting;
    @NonNull
    public final android.view.View groupScore;
    @NonNull
    public final android.widget.TextView tvBestScore;
    @NonNull
    public final android.widget.TextView tvCurrentScore;
    @NonNull
    public final android.widget.ImageView ivDashboardPointer;
    @NonNull
    public final android.widget.TextView tvSpeedValue;
    @NonNull
    public final android.widget.TextView tvStatusLabel;
    @NonNull
    public final android.widget.TextView tvPingDelay;
    @NonNull
    public final android.widget.TextView tvDownloadSpeed;
    @NonNull
    public final android.widget.TextView tvUploadSpeed;
    @NonNull
    public final com.jaltatia.lib.networktoolsbox.ui.speedTest.view.SpeedTestShowView speedChart;
    @NonNull
    public final android.view.View layoutGame;
    @NonNull
    public final com.jaltatia.lib.networktoolsbox.ui.speedTest.view.game.view.GameView gameView;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animView;
    @NonNull
    public final android.view.View layoutServer;
    @NonNull
    public final android.widget.ImageView ivServerIcon;
    @NonNull
    public final android.widget.TextView tvServerName;
    @NonNull
    public final android.widget.TextView tvServerDetail;
    @NonNull
    public final android.widget.ImageView ivServerArrow;
    @NonNull
    public final android.widget.Button btnStart;
    @NonNull
    public final android.widget.ProgressBar pbFindingServer;

    private ActivitySpeedTestBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.tvWifiName = rootView.findViewById(R.id.tv_wifi_name);
        this.viewWifiWarning = rootView.findViewById(R.id.view_wifi_warning);
        this.groupTesting = rootView.findViewById(R.id.group_testing);
        this.groupScore = rootView.findViewById(R.id.group_score);
        this.tvBestScore = rootView.findViewById(R.id.tv_best_score);
        this.tvCurrentScore = rootView.findViewById(R.id.tv_current_score);
        this.ivDashboardPointer = rootView.findViewById(R.id.iv_dashboard_pointer);
        this.tvSpeedValue = rootView.findViewById(R.id.tv_speed_value);
        this.tvStatusLabel = rootView.findViewById(R.id.tv_status_label);
        this.tvPingDelay = rootView.findViewById(R.id.tv_ping_delay);
        this.tvDownloadSpeed = rootView.findViewById(R.id.tv_download_speed);
        this.tvUploadSpeed = rootView.findViewById(R.id.tv_upload_speed);
        this.speedChart = rootView.findViewById(R.id.speed_chart);
        this.layoutGame = rootView.findViewById(R.id.layout_game);
        this.gameView = rootView.findViewById(R.id.game_view);
        this.animView = rootView.findViewById(R.id.anim_view);
        this.layoutServer = rootView.findViewById(R.id.layout_server);
        this.ivServerIcon = rootView.findViewById(R.id.iv_server_icon);
        this.tvServerName = rootView.findViewById(R.id.tv_server_name);
        this.tvServerDetail = rootView.findViewById(R.id.tv_server_detail);
        this.ivServerArrow = rootView.findViewById(R.id.iv_server_arrow);
        this.btnStart = rootView.findViewById(R.id.btn_start);
        this.pbFindingServer = rootView.findViewById(R.id.pb_finding_server);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpeedTestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_activity_speed_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpeedTestBinding bind(@NonNull View rootView) {
        return new ActivitySpeedTestBinding((android.widget.LinearLayout) rootView);
    }
}
