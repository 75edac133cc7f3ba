// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanning (not served by a registry).
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {
    private BarcodeScanning() {
    }

    /**
     * No getClient(options) overload here.
     */
    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
