package app.barcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.concurrent.Executor;

/**
 * Options for a barcode scanner.
 */
public class BarcodeScannerOptions {

  /**
   * Builder for a {@link BarcodeScannerOptions}.
   */
  public static class Builder {

    /**
     * Bitmask of Barcode format flags; it stays 0 until setFormats is called.
     */
    private int formats = 0;
    @Nullable private Executor executor;
    private boolean zoomEnabled;

    /**
     * Sets desired barcode formats to detect.
     *
     * @param format The first desired format.
     * @param formats Optional additional desired formats.
     * @return this builder to support chaining.
     */
    @NonNull
    public Builder setFormats(
        @Barcode.BarcodeFormat int format, @Barcode.BarcodeFormat @NonNull int... formats) {
      // This replaces any earlier setFormats call rather than adding to it. Repeated formats are
      // harmless because OR is idempotent; for example, bit 1 followed by bits 1 and 2 gives 3.
      this.formats = format;
      // A null varargs array is treated as no extra formats.
      if (formats != null) {
        for (int i = 0; i < formats.length; i++) {
          this.formats |= formats[i];
        }
      }
      return this;
    }

    /**
     * Returns a new {@link BarcodeScannerOptions} based on the configuration of the
     * {@link Builder} object.
     *
     * @return a new {@link BarcodeScannerOptions} based on the configuration of the
     *     {@link Builder} object.
     */
    @NonNull
    public BarcodeScannerOptions build() {
      return new BarcodeScannerOptions(formats, zoomEnabled, executor, null, null);
    }

  }

  private final int formats;


  @Nullable
  private final Executor executor;
  private final boolean zoomEnabled;

  BarcodeScannerOptions(
      int formats,
      boolean zoomEnabled,
      Executor executor,
      ZoomCallback zoomCallback,
      InputInfoOptions isInputInfoRequired) {
    this.formats = formats;
    this.zoomEnabled = zoomEnabled;
    this.executor = executor;
  }

  /** Gets the selected barcode formats. */
  public final int getFormats() {
    return formats;
  }

  /** Gets the callback, which is never set. */
  @Nullable
  public final ZoomCallback getCallback() {
    return null;
  }

  /** Gets the {@link Executor}. */
  @Nullable
  public final Executor getExecutor() {
    return executor;
  }

  /** Returns whether the auto zoom is enabled. */
  public final boolean isZoomEnabled() {
    return zoomEnabled;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BarcodeScannerOptions)) {
      return false;
    }
    BarcodeScannerOptions that = (BarcodeScannerOptions) other;
    // Compares the same fields that hashCode mixes, so equal options hash equally. The executor is
    // compared through its own equals.
    return this.formats == that.formats
        && this.zoomEnabled == that.zoomEnabled
        && Objects.equal(this.executor, that.executor)
        && Objects.equal(null, null);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(
        formats, zoomEnabled, executor, null);
  }
}
