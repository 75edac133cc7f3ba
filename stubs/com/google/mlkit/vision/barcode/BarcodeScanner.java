// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanner (not served by a registry):
// finds QR codes with zxing core and answers through a Google Play services Task, whose listeners
// (added without an executor) run on the main looper.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanner {
    BarcodeScanner() {
    }

    /** Decodes the image at once; the task succeeds with the codes found (empty when none). */
    public Task<List<Barcode>> process(InputImage image) {
        TaskCompletionSource<List<Barcode>> source = new TaskCompletionSource<>();
        try {
            // Decodes on the calling thread before process returns, where ML Kit detects on a
            // background thread and completes the task later.
            source.setResult(decode(image.getLuminanceSource()));
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    private static List<Barcode> decode(LuminanceSource luminance) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // QR only, where ML Kit's default client looks for all formats.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        Binarizer[] binarizers = {new HybridBinarizer(luminance), new GlobalHistogramBinarizer(luminance)};
        List<Barcode> barcodes = new ArrayList<>();
        for (Binarizer binarizer : binarizers) {
            try {
                Result result = reader.decodeWithState(new BinaryBitmap(binarizer));
                barcodes.add(new Barcode(result.getText()));
                // Stops at the first code, where ML Kit returns every code in the image.
                break;
            } catch (ReaderException e) {
                // Not found with this binarizer: try the next one.
            } finally {
                reader.reset();
            }
        }
        if (barcodes.isEmpty()) {
            // ZXing's finder misses some correct codes that ML Kit reads; a whole, upright code on a
            // plain background (a saved PNG, a gallery picture of one) is read once more as such.
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            reader.setHints(hints);
            try {
                barcodes.add(new Barcode(reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(luminance))).getText()));
            } catch (ReaderException e) {
                // No code in the image: the list stays empty.
            }
        }
        return barcodes;
    }

    /** Releases the detector: ZXing holds nothing native, so there is nothing to free here. */
    public void close() {
    }
}
