package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_fragment_monitor_share.xml (written by hand: there is no binding compiler here).
 */
public final class FragmentMonitorShareBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView wifiStateIv;

    @NonNull
    public final android.widget.TextView wifiNameTv;

    @NonNull
    public final android.widget.TextView lastDiagnosisTimeTv;

    @NonNull
    public final android.widget.RatingBar wifiRatingBar;

    @NonNull
    public final android.widget.TextView upSpeedTv;

    @NonNull
    public final android.widget.TextView downSpeedTv;

    @NonNull
    public final android.widget.Button diagnosisBtn;

    @NonNull
    public final android.view.View eduCard;

    @NonNull
    public final android.widget.ImageView eduCardIconIv;

    @NonNull
    public final android.widget.TextView eduCardTitleTv;

    @NonNull
    public final android.widget.TextView eduCardContentTv;

    @NonNull
    public final android.widget.Button eduCardBtn;

    @NonNull
    public final android.widget.ImageView eduCardClose;

    @NonNull
    public final android.view.View vpnCard;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView toolkitRv;

    @NonNull
    public final android.view.View guideDownloadLayout;

    @NonNull
    public final android.view.View guideDownloadCl;

    private FragmentMonitorShareBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView wifiStateIv, @NonNull android.widget.TextView wifiNameTv, @NonNull android.widget.TextView lastDiagnosisTimeTv, @NonNull android.widget.RatingBar wifiRatingBar, @NonNull android.widget.TextView upSpeedTv, @NonNull android.widget.TextView downSpeedTv, @NonNull android.widget.Button diagnosisBtn, @NonNull android.view.View eduCard, @NonNull android.widget.ImageView eduCardIconIv, @NonNull android.widget.TextView eduCardTitleTv, @NonNull android.widget.TextView eduCardContentTv, @NonNull android.widget.Button eduCardBtn, @NonNull android.widget.ImageView eduCardClose, @NonNull android.view.View vpnCard, @NonNull androidx.recyclerview.widget.RecyclerView toolkitRv, @NonNull android.view.View guideDownloadLayout, @NonNull android.view.View guideDownloadCl) {
        this.rootView = rootView;
        this.wifiStateIv = wifiStateIv;
        this.wifiNameTv = wifiNameTv;
        this.lastDiagnosisTimeTv = lastDiagnosisTimeTv;
        this.wifiRatingBar = wifiRatingBar;
        this.upSpeedTv = upSpeedTv;
        this.downSpeedTv = downSpeedTv;
        this.diagnosisBtn = diagnosisBtn;
        this.eduCard = eduCard;
        this.eduCardIconIv = eduCardIconIv;
        this.eduCardTitleTv = eduCardTitleTv;
        this.eduCardContentTv = eduCardContentTv;
        this.eduCardBtn = eduCardBtn;
        this.eduCardClose = eduCardClose;
        this.vpnCard = vpnCard;
        this.toolkitRv = toolkitRv;
        this.guideDownloadLayout = guideDownloadLayout;
        this.guideDownloadCl = guideDownloadCl;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMonitorShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMonitorShareBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_fragment_monitor_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMonitorShareBinding bind(@NonNull View rootView) {
        return new FragmentMonitorShareBinding((android.widget.LinearLayout) rootView, (android.widget.ImageView) rootView.findViewById(R.id.wifi_state_iv), (android.widget.TextView) rootView.findViewById(R.id.wifi_name_tv), (android.widget.TextView) rootView.findViewById(R.id.last_diagnosis_time_tv), (android.widget.RatingBar) rootView.findViewById(R.id.wifi_rating_bar), (android.widget.TextView) rootView.findViewById(R.id.up_speed_tv), (android.widget.TextView) rootView.findViewById(R.id.down_speed_tv), (android.widget.Button) rootView.findViewById(R.id.diagnosis_btn), (android.view.View) rootView.findViewById(R.id.edu_card), (android.widget.ImageView) rootView.findViewById(R.id.edu_card_icon_iv), (android.widget.TextView) rootView.findViewById(R.id.edu_card_title_tv), (android.widget.TextView) rootView.findViewById(R.id.edu_card_content_tv), (android.widget.Button) rootView.findViewById(R.id.edu_card_btn), (android.widget.ImageView) rootView.findViewById(R.id.edu_card_close), (android.view.View) rootView.findViewById(R.id.vpn_card), (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.toolkit_rv), (android.view.View) rootView.findViewById(R.id.guide_download_layout), (android.view.View) rootView.findViewById(R.id.guide_download_cl));
    }
}
