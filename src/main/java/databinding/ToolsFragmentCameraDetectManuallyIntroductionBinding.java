package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_fragment_camera_detect_manually_introduction.xml (written by hand: there is no binding compiler here).
 */
public final class ToolsFragmentCameraDetectManuallyIntroductionBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final com.google.android.material.button.MaterialButton startButton;

    private ToolsFragmentCameraDetectManuallyIntroductionBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.google.android.material.button.MaterialButton startButton) {
        this.rootView = rootView;
        this.startButton = startButton;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolsFragmentCameraDetectManuallyIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolsFragmentCameraDetectManuallyIntroductionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_fragment_camera_detect_manually_introduction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolsFragmentCameraDetectManuallyIntroductionBinding bind(@NonNull View rootView) {
        return new ToolsFragmentCameraDetectManuallyIntroductionBinding((android.widget.LinearLayout) rootView,
                (com.google.android.material.button.MaterialButton) rootView.findViewById(R.id.start_button));
    }
}
