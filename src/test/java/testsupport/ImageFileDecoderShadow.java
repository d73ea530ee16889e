package testsupport;

import android.graphics.ImageDecoder;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Robolectric's ImageDecoder shadow reads streams, byte arrays and assets but not the open file that
 * ImageDecoder.createSource(File) hands on (SDK 31+): this reads that file as a stream.
 * Use with @Config(shadows = ImageFileDecoderShadow.class).
 */
@Implements(value = ImageDecoder.class, minSdk = 31)
public class ImageFileDecoderShadow extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], src);
    }
}
