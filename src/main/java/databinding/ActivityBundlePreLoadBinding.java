package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.networktoolsbox.R;

/**
 * ViewBinding for layout activity_bundle_pre_load.
 */
public final class ActivityBundlePreLoadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingView;

  private ActivityBundlePreLoadBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBundlePreLoadBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_bundle_pre_load, null, false);
    return new ActivityBundlePreLoadBinding((FrameLayout) root, root.findViewById(R.id.loading_view));
  }
}
