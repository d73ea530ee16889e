package app.barcode;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.common.sdkinternal.i_2;

public class BarcodeScanning {

  /**
   * Creates and initializes a {@link BarcodeScanner} instance with the default option.
   */
  @NonNull
  public static BarcodeScanner getClient() {
    return
        i_2.c()
            .a(com.google.mlkit.vision.barcode.internal.e_2.class)
            .a();
  }

  /**
   * Creates and initializes a {@link BarcodeScanner} instance with the specified option.
   */
  @NonNull
  public static BarcodeScanner getClientWithOptions(@NonNull final BarcodeScannerOptions options) {
    // Fails fast with this message on null options, before any scanner is requested.
    Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.");
    return
        i_2.c()
            .a(com.google.mlkit.vision.barcode.internal.e_2.class)
            .b(options);
  }
}
