package app.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Interface for objects whose {@link ShapeAppearanceModel} can be set.
 */
public interface ShapeAppearanceReceiver {

  /**
   * Sets the {@link ShapeAppearanceModel} object.
   */
  void setShapeAppearanceModel(@NonNull ShapeAppearanceModel shapeAppearanceModel);
}
