/*
 * Holds typed references to the views of the mp_activity_common_web layout, whose root is a
 * LinearLayout. inflate creates the layout and hands it to bind. bind looks up each required child
 * by ID in a fixed order and wraps the toolbar child in its own ToolbarBinding. If any lookup
 * returns null, the resource name of that ID is reported in a NullPointerException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.design.webview.TPSecurityWebView;

import app.strings.IdRes;
import app.strings.LayoutIds;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

/**
 * ViewBinding wrapper class.
 */
public final class ActivityCommonWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * A nested binding for the toolbar view, not the raw view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ImageView webviewFailedImage;

  @NonNull
  public final RelativeLayout webviewLoadFailedLayout;

  @NonNull
  public final TPSecurityWebView webview;

  private ActivityCommonWebBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressbar, @NonNull ToolbarBinding toolbar,
      @NonNull ImageView webviewFailedImage, @NonNull RelativeLayout webviewLoadFailedLayout,
      @NonNull TPSecurityWebView webview) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.toolbar = toolbar;
    this.webviewFailedImage = webviewFailedImage;
    this.webviewLoadFailedLayout = webviewLoadFailedLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and is added by hand only when asked. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.mp_activity_common_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to the shared error path while id still
    // holds the ID that was not found. Success returns from inside the block.
    missingId: {
      id = IdRes.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before the remaining lookups, so a ToolbarBinding is built even when
      // a later view turns out to be missing.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = IdRes.webview;
      TPSecurityWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = IdRes.webview_failed_image;
      ImageView webviewFailedImage = ViewBindings.findChildViewById(rootView, id);
      if (webviewFailedImage == null) {
        break missingId;
      }

      id = IdRes.webview_load_failed_layout;
      RelativeLayout webviewLoadFailedLayout = ViewBindings.findChildViewById(rootView, id);
      if (webviewLoadFailedLayout == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityCommonWebBinding((LinearLayout) rootView, progressbar, binding_toolbar,
          webviewFailedImage, webviewLoadFailedLayout, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
