package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_activity_wireless_examine.xml (written by hand: there is no binding compiler here).
 */
public final class WirelessExamineBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final android.widget.LinearLayout signalLayout;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView signalAnim;
    @NonNull
    public final android.widget.ImageView signalImg;
    @NonNull
    public final android.widget.TextView signalContentTv;
    @NonNull
    public final android.widget.LinearLayout safeLayout;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView safeAnim;
    @NonNull
    public final android.widget.ImageView safeImg;
    @NonNull
    public final android.widget.TextView safeContentTv;
    @NonNull
    public final android.widget.TextView safeContentSub1;
    @NonNull
    public final android.widget.TextView safeContentSub2;
    @NonNull
    public final android.widget.TextView safeContentSub3;
    @NonNull
    public final android.widget.TextView safeContentSub4;
    @NonNull
    public final android.widget.LinearLayout speedLayout;
    @NonNull
    public final com.jaltatia.lib.networktoolsbox.common.utils.ui.dashboardview.view.DashboardView speedDashview;
    @NonNull
    public final com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view.SpeedTestShowView speedBandAnim;
    @NonNull
    public final com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view.SpeedTestShowView speedDownloadAnim;
    @NonNull
    public final com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view.SpeedTestShowView speedUpAnim;
    @NonNull
    public final android.widget.ImageView speedImg;
    @NonNull
    public final android.widget.TextView speedContentTv;
    @NonNull
    public final android.widget.TextView speedSubContentTv;
    @NonNull
    public final android.widget.TextView speedBandContentTv;
    @NonNull
    public final android.widget.TextView speedDownloadContentTv;
    @NonNull
    public final android.widget.TextView speedUploadContentTv;
    @NonNull
    public final android.widget.LinearLayout pingLayout;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView pingAnim;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView pingGatewayAnim;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView pingWebpageAnim;
    @NonNull
    public final android.widget.ImageView pingImg;
    @NonNull
    public final android.widget.TextView pingContentTv;
    @NonNull
    public final android.widget.TextView pingSubContentTv;
    @NonNull
    public final android.widget.TextView pingGatewayContentTv;
    @NonNull
    public final android.widget.TextView pingWebpageContentTv;
    @NonNull
    public final android.widget.LinearLayout interferLayout;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView interferAnim;
    @NonNull
    public final android.widget.LinearLayout interferContentLayout;
    @NonNull
    public final android.widget.TextView interferenceContentTv;
    @NonNull
    public final android.widget.TextView interferSubContent1Tv;
    @NonNull
    public final android.widget.TextView interferSubContent2Tv;
    @NonNull
    public final com.github.mikephil.charting.charts.LineChart interfereChart;
    @NonNull
    public final android.widget.LinearLayout locationTipLayout;
    @NonNull
    public final android.widget.Button locationBtn;
    @NonNull
    public final android.widget.LinearLayout infoLayout;
    @NonNull
    public final android.widget.TextView infoContent1Tv;
    @NonNull
    public final android.widget.TextView infoContent2Tv;
    @NonNull
    public final android.widget.TextView infoContent3Tv;
    @NonNull
    public final android.widget.TextView infoContent4Tv;
    @NonNull
    public final android.widget.TextView infoContent5Tv;
    @NonNull
    public final android.widget.LinearLayout completeLayout;
    @NonNull
    public final android.widget.Button toolkitGuideBtn;
    @NonNull
    public final android.widget.LinearLayout vpnLayout;
    @NonNull
    public final android.widget.Button vpnBtn;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.RatingBar ratingBar;
    @NonNull
    public final android.widget.TextView ratingTipTv;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.TextView progressPercentTv;
    @NonNull
    public final android.widget.TextView progressTipTv;
    @NonNull
    public final android.widget.ImageView historyBtn;
    @NonNull
    public final android.widget.ImageView restartImg;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollview;
    @NonNull
    public final android.widget.LinearLayout noWifiLayout;

    private WirelessExamineBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.signalLayout = rootView.findViewById(R.id.tools_exam_signal_layout);
        this.signalAnim = rootView.findViewById(R.id.tools_exam_signal_anim);
        this.signalImg = rootView.findViewById(R.id.tools_exam_signal_img);
        this.signalContentTv = rootView.findViewById(R.id.tools_exam_signal_content_tv);
        this.safeLayout = rootView.findViewById(R.id.tools_exam_safe_layout);
        this.safeAnim = rootView.findViewById(R.id.tools_exam_safe_anim);
        this.safeImg = rootView.findViewById(R.id.tools_exam_safe_img);
        this.safeContentTv = rootView.findViewById(R.id.tools_exam_safe_content_tv);
        this.safeContentSub1 = rootView.findViewById(R.id.tools_exam_safe_content_sub1);
        this.safeContentSub2 = rootView.findViewById(R.id.tools_exam_safe_content_sub2);
        this.safeContentSub3 = rootView.findViewById(R.id.tools_exam_safe_content_sub3);
        this.safeContentSub4 = rootView.findViewById(R.id.tools_exam_safe_content_sub4);
        this.speedLayout = rootView.findViewById(R.id.tools_exam_speed_layout);
        this.speedDashview = rootView.findViewById(R.id.tools_exam_speed_dashview);
        this.speedBandAnim = rootView.findViewById(R.id.tools_exam_speed_band_anim);
        this.speedDownloadAnim = rootView.findViewById(R.id.tools_exam_speed_download_anim);
        this.speedUpAnim = rootView.findViewById(R.id.tools_exam_speed_up_anim);
        this.speedImg = rootView.findViewById(R.id.tools_exam_speed_img);
        this.speedContentTv = rootView.findViewById(R.id.tools_exam_speed_content_tv);
        this.speedSubContentTv = rootView.findViewById(R.id.tools_exam_speed_sub_content_tv);
        this.speedBandContentTv = rootView.findViewById(R.id.tools_exam_speed_band_content_tv);
        this.speedDownloadContentTv = rootView.findViewById(R.id.tools_exam_speed_download_content_tv);
        this.speedUploadContentTv = rootView.findViewById(R.id.tools_exam_speed_upload_content_tv);
        this.pingLayout = rootView.findViewById(R.id.tools_exam_ping_layout);
        this.pingAnim = rootView.findViewById(R.id.tools_exam_ping_anim);
        this.pingGatewayAnim = rootView.findViewById(R.id.tools_exam_ping_gateway_anim);
        this.pingWebpageAnim = rootView.findViewById(R.id.tools_exam_ping_webpage_anim);
        this.pingImg = rootView.findViewById(R.id.tools_exam_ping_img);
        this.pingContentTv = rootView.findViewById(R.id.tools_exam_ping_content_tv);
        this.pingSubContentTv = rootView.findViewById(R.id.tools_exam_ping_sub_content_tv);
        this.pingGatewayContentTv = rootView.findViewById(R.id.tools_exam_ping_gateway_content_tv);
        this.pingWebpageContentTv = rootView.findViewById(R.id.tools_exam_ping_webpage_content_tv);
        this.interferLayout = rootView.findViewById(R.id.tools_exam_interfer_layout);
        this.interferAnim = rootView.findViewById(R.id.tools_exam_interfer_anim);
        this.interferContentLayout = rootView.findViewById(R.id.tools_exam_interfer_content_layout);
        this.interferenceContentTv = rootView.findViewById(R.id.tools_exam_interference_content_tv);
        this.interferSubContent1Tv = rootView.findViewById(R.id.tools_exam_interfer_sub_content1_tv);
        this.interferSubContent2Tv = rootView.findViewById(R.id.tools_exam_interfer_sub_content2_tv);
        this.interfereChart = rootView.findViewById(R.id.tools_exam_interfere_chart);
        this.locationTipLayout = rootView.findViewById(R.id.tools_exam_location_tip_layout);
        this.locationBtn = rootView.findViewById(R.id.tools_exam_location_btn);
        this.infoLayout = rootView.findViewById(R.id.tools_exam_info_layout);
        this.infoContent1Tv = rootView.findViewById(R.id.tools_exam_info_content1_tv);
        this.infoContent2Tv = rootView.findViewById(R.id.tools_exam_info_content2_tv);
        this.infoContent3Tv = rootView.findViewById(R.id.tools_exam_info_content3_tv);
        this.infoContent4Tv = rootView.findViewById(R.id.tools_exam_info_content4_tv);
        this.infoContent5Tv = rootView.findViewById(R.id.tools_exam_info_content5_tv);
        this.completeLayout = rootView.findViewById(R.id.tools_exam_complete_layout);
        this.toolkitGuideBtn = rootView.findViewById(R.id.tools_exam_toolkit_guide_btn);
        this.vpnLayout = rootView.findViewById(R.id.tools_exam_vpn_layout);
        this.vpnBtn = rootView.findViewById(R.id.tools_exam_vpn_btn);
        this.appbar = rootView.findViewById(R.id.tools_exam_appbar);
        this.collapsingToolbar = rootView.findViewById(R.id.tools_exam_collapsing_toolbar);
        this.toolbar = rootView.findViewById(R.id.tools_exam_toolbar);
        this.ratingBar = rootView.findViewById(R.id.tools_exam_rating_bar);
        this.ratingTipTv = rootView.findViewById(R.id.tools_exam_rating_tip_tv);
        this.progressBar = rootView.findViewById(R.id.tools_exam_progress_bar);
        this.progressPercentTv = rootView.findViewById(R.id.tools_exam_progress_percent_tv);
        this.progressTipTv = rootView.findViewById(R.id.tools_exam_progress_tip_tv);
        this.historyBtn = rootView.findViewById(R.id.tools_exam_history_btn);
        this.restartImg = rootView.findViewById(R.id.tools_exam_restart_img);
        this.scrollview = rootView.findViewById(R.id.tools_exam_scrollview);
        this.noWifiLayout = rootView.findViewById(R.id.tools_exam_no_wifi_layout);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WirelessExamineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WirelessExamineBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_activity_wireless_examine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WirelessExamineBinding bind(@NonNull View rootView) {
        return new WirelessExamineBinding(rootView);
    }
}
