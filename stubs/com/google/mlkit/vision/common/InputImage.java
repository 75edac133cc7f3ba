// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (not served by a registry):
// holds the image as zxing luminance data, ready for the BarcodeScanner stand-in.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.net.Uri;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class InputImage {
    private final LuminanceSource luminanceSource;

    private InputImage(LuminanceSource luminanceSource) {
        this.luminanceSource = luminanceSource;
    }

    /** Decodes the picture behind the uri; fails with IOException when it cannot be read as an image. */
    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        Bitmap bitmap;
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            if (stream == null) {
                throw new IOException("Cannot open " + uri);
            }
            bitmap = BitmapFactory.decodeStream(stream);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new InputImage(new RGBLuminanceSource(width, height, pixels));
    }

    /**
     * Copies the Y plane of a camera frame (YUV_420_888) as luminance; the frame may be closed
     * afterwards. QR decoding does not depend on the rotation, so it is not kept.
     */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        // ML Kit's InputImage wraps the camera frame itself, so there the frame must stay open
        // until detection finishes; this stub copies the Y bytes here instead.
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        byte[] luminance = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                luminance[y * width + x] = buffer.get(buffer.position() + y * rowStride + x * pixelStride);
            }
        }
        return new InputImage(new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false));
    }

    /** The image's luminance, as the scanner stand-in reads it. */
    public LuminanceSource getLuminanceSource() {
        return luminanceSource;
    }
}
