package com.google.mlkit.vision.common;

import android.content.Context;
import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Stands in for ML Kit's InputImage, whose decoding runs only on Android devices. The image is
 * read through the content resolver, as ML Kit does, and decoded by the JDK's ImageIO.
 */
public class InputImage {
    private final BufferedImage image;

    private InputImage(BufferedImage image) {
        this.image = image;
    }

    public static InputImage fromFilePath(Context context, Uri imageUri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
            if (in == null) {
                throw new IOException("Cannot open " + imageUri);
            }
            BufferedImage image = ImageIO.read(in);
            if (image == null) {
                throw new IOException("Not an image: " + imageUri);
            }
            return new InputImage(image);
        }
    }

    /** The decoded picture, read by the stand-in scanner. */
    public BufferedImage getImage() {
        return image;
    }
}
