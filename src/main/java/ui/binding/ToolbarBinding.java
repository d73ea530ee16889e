/*
 * Binds a layout whose root view is itself the toolbar, so getRoot and toolbarView return the same
 * TPMaterialToolBar object.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.jaltatia.design.topbar.TPMaterialToolBar;

import viewbinding.ViewBinding;

/**
 * ViewBinding wrapper class.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final TPMaterialToolBar rootView;

  @NonNull
  public final TPMaterialToolBar toolbarView;

  private ToolbarBinding(@NonNull TPMaterialToolBar rootView,
      @NonNull TPMaterialToolBar toolbarView) {
    this.rootView = rootView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public TPMaterialToolBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // A null root fails with a NullPointerException whose message is "rootView". A root that is
    // not a TPMaterialToolBar fails the cast with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TPMaterialToolBar toolbarView = (TPMaterialToolBar) rootView;

    return new ToolbarBinding((TPMaterialToolBar) rootView, toolbarView);
  }
}
