package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_activity_camera_manual_detect.xml (written by hand: there is no binding compiler here).
 */
public final class ActivityCameraManualDetectBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final android.view.TextureView infraredCameraTextureView;

    @NonNull
    public final android.view.View arrowView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.ImageView ivWarn;

    @NonNull
    public final android.widget.TextView tvWarn;

    private ActivityCameraManualDetectBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.view.TextureView infraredCameraTextureView, @NonNull android.view.View arrowView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.ImageView ivWarn, @NonNull android.widget.TextView tvWarn) {
        this.rootView = rootView;
        this.infraredCameraTextureView = infraredCameraTextureView;
        this.arrowView = arrowView;
        this.toolbar = toolbar;
        this.ivWarn = ivWarn;
        this.tvWarn = tvWarn;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCameraManualDetectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraManualDetectBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_activity_camera_manual_detect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraManualDetectBinding bind(@NonNull View rootView) {
        return new ActivityCameraManualDetectBinding((android.widget.FrameLayout) rootView,
                (android.view.TextureView) rootView.findViewById(R.id.infrared_camera_texture_view),
                (android.view.View) rootView.findViewById(R.id.arrow_view),
                (androidx.appcompat.widget.Toolbar) rootView.findViewById(R.id.toolbar),
                (android.widget.ImageView) rootView.findViewById(R.id.iv_warn),
                (android.widget.TextView) rootView.findViewById(R.id.tv_warn));
    }
}
