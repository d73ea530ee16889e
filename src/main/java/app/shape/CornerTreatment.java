package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapePath;

/**
 * Defines how a corner is drawn.
 */
public class CornerTreatment {

  /**
   * Calls {@link #getCornerPath(ShapePath, float, float, float)} using the
   * size computed from the passed in {@link CornerSize#getCornerSize(RectF)}.
   */
  public void getCornerPathForRect(
      @NonNull ShapePath shapePath,
      float interpolation,
      float endX,
      @NonNull RectF rect,
      @NonNull CornerSize cornerSize) {
    // Resolves the size against rect first, so subclasses override only getCornerPath and receive
    // pixels; rect is only read, per the CornerSize contract.
    getCornerPath(shapePath, interpolation, endX, cornerSize.getCornerSize(rect));
  }

  /**
   * Updates a path for a corner of the given size. Subclasses supply the path; this
   * implementation does not.
   *
   * @param shapePath The shape path to modify so that it draws the corner.
   * @param size The size of the corner.
   */
  public void getCornerPath(
      @NonNull ShapePath shapePath, float interpolation, float endX, float size) {
    throw null;
  }
}
