// Part of the zxing-android-embedded stand-in: what the device's camera is pointed at. The camera
// is a device and is not rebuilt; a picture held up to it (in a test, the QR another device's
// screen shows) is what the scanner views see. Null while nothing is in view.
package com.journeyapps.barcodescanner;

import android.graphics.Bitmap;

public final class CameraScene {
    private static volatile Bitmap inView;

    private CameraScene() {
    }

    /** Holds [picture] up to the camera (null takes it away). */
    public static void show(Bitmap picture) {
        inView = picture;
    }

    public static Bitmap inView() {
        return inView;
    }
}
