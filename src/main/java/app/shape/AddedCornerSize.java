package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Arrays;

/**
 * A {@link CornerSize} that represents a delta added to another {@link CornerSize}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AddedCornerSize implements CornerSize {

  private final CornerSize cornerSize;
  private final float offset;

  public AddedCornerSize(float offset, @NonNull CornerSize cornerSize) {
    // Flattens nested deltas into one offset over a base that is not an AddedCornerSize, so equals
    // and hashCode compare that base directly; e.g. +2 over (+3 over X) becomes +5 over X.
    while (cornerSize instanceof AddedCornerSize) {
      offset += ((AddedCornerSize) cornerSize).offset;
      cornerSize = ((AddedCornerSize) cornerSize).cornerSize;
    }
    this.cornerSize = cornerSize;
    this.offset = offset;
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
    // Clamped at zero, so a negative offset never yields a negative size; e.g. base 4 with offset
    // -6 gives 0.
    return Math.max(0, cornerSize.getCornerSize(bounds) + offset);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AddedCornerSize)) {
      return false;
    }

    AddedCornerSize other = (AddedCornerSize) o;
    return cornerSize.equals(other.cornerSize) && offset == other.offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{cornerSize, offset});
  }
}
