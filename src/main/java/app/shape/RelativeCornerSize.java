package app.shape;

import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * A {@link CornerSize} that is a percentage of a dimension of the corner. The corner can scale
 * along with the view that it is attached to.
 */
public final class RelativeCornerSize implements CornerSize {
  private final float percent;

  /**
   * Constructor for a relative corner size percentage. 0% and 100% represent the minimum and
   * maximum sized corners respectively.
   *
   * @param percent the percentage used to calculate the size of the corner.
   */
  public RelativeCornerSize(@FloatRange(from = 0f, to = 1f) float percent) {
    this.percent = percent;
  }

  /** Returns the size of the smaller dimension of a bounding box. */
  private static float minDimension(@NonNull RectF bounds) {
    // The shorter side is used so the corner grows only as far as the narrower dimension allows.
    return Math.min(bounds.width(), bounds.height());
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
    // Scales with the shorter side; e.g. 0.5 on a 60x100 box gives 30. The constructor stores
    // percent unchecked, and the range annotation is only a lint hint.
    return percent * minDimension(bounds);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof RelativeCornerSize)) {
      return false;
    }

    RelativeCornerSize other = (RelativeCornerSize) o;
    return percent == other.percent;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{percent});
  }
}
