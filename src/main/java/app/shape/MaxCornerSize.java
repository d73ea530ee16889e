package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Arrays;

/**
 * A {@link CornerSize} that represents a value clamped to a maximum of half the minimum bounding
 * dimension of the corner.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class MaxCornerSize implements CornerSize {

  private final float maxSize;

  public MaxCornerSize(float maxSize) {
    this.maxSize = maxSize;
  }

  @NonNull
  public static MaxCornerSize fromAbsoluteSize(@NonNull AbsoluteCornerSize absoluteCornerSize) {
    // Uses the absolute pixel size as the cap; on small bounds the result still drops below it.
    return new MaxCornerSize(absoluteCornerSize.getSize());
  }

  /**
   * Returns the size of the shorter dimension of the corner's bounding box, divided by 2.
   */
  private static float halfMinDimension(@NonNull RectF bounds) {
    return Math.min(bounds.width() / 2, bounds.height() / 2);
  }

  /**
   * Computes the size of the corner. Note that this method can be called using the same bounds
   * multiple times, so the {@link RectF} passed in to this method should not be mutated.
   *
   * @param bounds The outer bounds of the corner.
   * @return the size, in pixels, of the corner.
   */
  @Override
  public float getCornerSize(@NonNull RectF bounds) {
    // Caps the size at half the shorter side, so two corners on that side never overlap; e.g.
    // maxSize 40 on a 60x100 box gives 30.
    return Math.min(maxSize, halfMinDimension(bounds));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MaxCornerSize)) {
      return false;
    }

    MaxCornerSize other = (MaxCornerSize) o;
    return maxSize == other.maxSize;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{maxSize});
  }
}
