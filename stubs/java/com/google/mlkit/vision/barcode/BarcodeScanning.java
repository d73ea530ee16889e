package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for ML Kit's BarcodeScanning, whose detector runs only on Android devices: QR codes
 * are decoded by zxing core instead. Like ML Kit, an image with no QR code gives an empty list.
 */
public class BarcodeScanning {
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return image -> {
            List<Barcode> barcodes = new ArrayList<>();
            if ((options.getFormats() & Barcode.FORMAT_QR_CODE) == 0) {
                return new Task<>(barcodes, null);
            }
            try {
                BufferedImage picture = image.getImage();
                int width = picture.getWidth();
                int height = picture.getHeight();
                int[] pixels = picture.getRGB(0, 0, width, height, null, 0, width);
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
                for (Result result : new QRCodeMultiReader().decodeMultiple(bitmap)) {
                    barcodes.add(new Barcode(result.getText()));
                }
                return new Task<>(barcodes, null);
            } catch (NotFoundException e) {
                return new Task<>(barcodes, null);
            } catch (RuntimeException e) {
                return new Task<>(null, e);
            }
        };
    }
}
