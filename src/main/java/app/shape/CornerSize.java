package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Defines the size of a corner. This can be used to create
 * relative sized corners that scale to their view size.
 *
 * @see AbsoluteCornerSize
 * @see RelativeCornerSize
 */
public interface CornerSize {
  /**
   * Computes the size of the corner. Note that this method can be called using the same bounds
   * multiple times, so the {@link RectF} passed in to this method should not be mutated.
   *
   * @param bounds The outer bounds of the corner.
   * @return the size, in pixels, of the corner.
   */
  float getCornerSize(@NonNull RectF bounds);
}
