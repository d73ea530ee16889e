package app.barcode;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

/**
 * Scanner for barcodes in images. It observes lifecycles, so it is closed when an observed
 * lifecycle is destroyed.
 */
public interface BarcodeScanner extends Closeable, LifecycleObserver, OptionalModuleApi {

  /**
   * Detects barcodes in the input image.
   *
   * @param inputImage The input image to be processed.
   * @return A task which, when complete, contains a list of the recognized barcodes.
   */
  @NonNull
  Task<List<Barcode>> scan(@NonNull InputImage inputImage);

  /**
   * Closes the scanner; also called when an observed lifecycle is destroyed.
   */
  @Override
  @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
  void close();
}
