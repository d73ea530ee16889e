package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_fragment_exam_history_detail_share.xml (written by hand: there is no binding compiler here).
 */
public final class FragmentExamHistoryDetailShareBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.jaltatia.design.topbar.TPTopBar topBar;
    @NonNull
    public final android.widget.TextView wifiSsid;
    @NonNull
    public final android.widget.TextView ssidTip;
    @NonNull
    public final android.widget.RatingBar ratingBar;
    @NonNull
    public final android.widget.TextView gradeTip;
    @NonNull
    public final android.widget.TextView examineTime;
    @NonNull
    public final android.widget.ImageView signalIcon;
    @NonNull
    public final android.widget.TextView signalContent;
    @NonNull
    public final android.widget.ImageView safeIcon;
    @NonNull
    public final android.widget.TextView safeTitle;
    @NonNull
    public final android.widget.TextView safeContentSub1;
    @NonNull
    public final android.widget.TextView safeContentSub2;
    @NonNull
    public final android.widget.TextView safeContentSub3;
    @NonNull
    public final android.widget.TextView safeContentSub4;
    @NonNull
    public final android.widget.ImageView speedIcon;
    @NonNull
    public final android.widget.TextView speedTitle;
    @NonNull
    public final android.widget.TextView speedSubtitle;
    @NonNull
    public final android.widget.TextView speedValue;
    @NonNull
    public final android.widget.TextView speedDetail;
    @NonNull
    public final android.widget.TextView speedExtra;
    @NonNull
    public final android.widget.ImageView pingIcon;
    @NonNull
    public final android.widget.TextView pingTitle;
    @NonNull
    public final android.widget.TextView pingValue;
    @NonNull
    public final android.widget.TextView pingExtra;
    @NonNull
    public final android.widget.TextView pingDetail;
    @NonNull
    public final android.widget.LinearLayout interfereLayout;
    @NonNull
    public final android.widget.TextView interfereContent;
    @NonNull
    public final android.widget.TextView interfereContentSub1;
    @NonNull
    public final android.widget.TextView interfereContentSub2;
    @NonNull
    public final com.github.mikephil.charting.charts.LineChart interfereChart;
    @NonNull
    public final android.widget.TextView infoTitle;
    @NonNull
    public final android.widget.TextView infoSubtitle;
    @NonNull
    public final android.widget.TextView infoDetail;
    @NonNull
    public final android.widget.TextView infoValue;
    @NonNull
    public final android.widget.TextView infoExtra;

    private FragmentExamHistoryDetailShareBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.topBar = rootView.findViewById(R.id.tools_exam_detail_top_bar);
        this.wifiSsid = rootView.findViewById(R.id.tools_exam_detail_wifi_ssid);
        this.ssidTip = rootView.findViewById(R.id.tools_exam_detail_ssid_tip);
        this.ratingBar = rootView.findViewById(R.id.tools_exam_detail_rating_bar);
        this.gradeTip = rootView.findViewById(R.id.tools_exam_detail_grade_tip);
        this.examineTime = rootView.findViewById(R.id.tools_exam_detail_examine_time);
        this.signalIcon = rootView.findViewById(R.id.tools_exam_detail_signal_icon);
        this.signalContent = rootView.findViewById(R.id.tools_exam_detail_signal_content);
        this.safeIcon = rootView.findViewById(R.id.tools_exam_detail_safe_icon);
        this.safeTitle = rootView.findViewById(R.id.tools_exam_detail_safe_title);
        this.safeContentSub1 = rootView.findViewById(R.id.tools_exam_detail_safe_content_sub1);
        this.safeContentSub2 = rootView.findViewById(R.id.tools_exam_detail_safe_content_sub2);
        this.safeContentSub3 = rootView.findViewById(R.id.tools_exam_detail_safe_content_sub3);
        this.safeContentSub4 = rootView.findViewById(R.id.tools_exam_detail_safe_content_sub4);
        this.speedIcon = rootView.findViewById(R.id.tools_exam_detail_speed_icon);
        this.speedTitle = rootView.findViewById(R.id.tools_exam_detail_speed_title);
        this.speedSubtitle = rootView.findViewById(R.id.tools_exam_detail_speed_subtitle);
        this.speedValue = rootView.findViewById(R.id.tools_exam_detail_speed_value);
        this.speedDetail = rootView.findViewById(R.id.tools_exam_detail_speed_detail);
        this.speedExtra = rootView.findViewById(R.id.tools_exam_detail_speed_extra);
        this.pingIcon = rootView.findViewById(R.id.tools_exam_detail_ping_icon);
        this.pingTitle = rootView.findViewById(R.id.tools_exam_detail_ping_title);
        this.pingValue = rootView.findViewById(R.id.tools_exam_detail_ping_value);
        this.pingExtra = rootView.findViewById(R.id.tools_exam_detail_ping_extra);
        this.pingDetail = rootView.findViewById(R.id.tools_exam_detail_ping_detail);
        this.interfereLayout = rootView.findViewById(R.id.tools_exam_detail_interfere_layout);
        this.interfereContent = rootView.findViewById(R.id.tools_exam_detail_interfere_content);
        this.interfereContentSub1 = rootView.findViewById(R.id.tools_exam_detail_interfere_content_sub1);
        this.interfereContentSub2 = rootView.findViewById(R.id.tools_exam_detail_interfere_content_sub2);
        this.interfereChart = rootView.findViewById(R.id.tools_exam_detail_interfere_chart);
        this.infoTitle = rootView.findViewById(R.id.tools_exam_detail_info_title);
        this.infoSubtitle = rootView.findViewById(R.id.tools_exam_detail_info_subtitle);
        this.infoDetail = rootView.findViewById(R.id.tools_exam_detail_info_detail);
        this.infoValue = rootView.findViewById(R.id.tools_exam_detail_info_value);
        this.infoExtra = rootView.findViewById(R.id.tools_exam_detail_info_extra);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentExamHistoryDetailShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentExamHistoryDetailShareBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_fragment_exam_history_detail_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentExamHistoryDetailShareBinding bind(@NonNull View rootView) {
        return new FragmentExamHistoryDetailShareBinding((android.widget.LinearLayout) rootView);
    }
}
