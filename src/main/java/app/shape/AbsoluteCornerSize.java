package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * A {@link CornerSize} that is a flat value in pixels.
 *
 * @see RelativeCornerSize
 */
public final class AbsoluteCornerSize implements CornerSize {
  private final float size;

  public AbsoluteCornerSize(float size) {
    this.size = size;
  }

  @Override
  public float getCornerSize(@NonNull RectF bounds) {
    // Ignores the bounds, so the size stays the same for any view; e.g. 8 stays 8 on a 10x10 or
    // 500x500 box.
    return size;
  }

  /** Returns the size used for this corner size, specified in pixels. */
  public float getSize() {
    return size;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof AbsoluteCornerSize)) {
      return false;
    }

    AbsoluteCornerSize other = (AbsoluteCornerSize) o;
    return size == other.size;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{size});
  }
}
