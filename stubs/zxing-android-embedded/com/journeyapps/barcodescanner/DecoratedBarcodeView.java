// Stand-in for com.journeyapps:zxing-android-embedded (an AAR): the camera preview that decodes
// barcodes. While resumed it looks at what the camera sees (CameraScene) every SCAN_MILLIS on the
// main looper and decodes it with zxing core (a transparent pixel is the white of the screen the
// code is shown on); decodeSingle reports the first barcode read, decodeContinuous each one.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Unlike the library's view, this one inflates no preview, viewfinder or status text and opens no
 * camera. It stays an empty FrameLayout on screen.
 */
public class DecoratedBarcodeView extends FrameLayout {
    static final long SCAN_MILLIS = 200L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BarcodeCallback callback;
    private boolean single;
    private boolean resumed;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!resumed || callback == null) return;
            Result result = decode(CameraScene.inView());
            if (result != null) {
                BarcodeCallback target = callback;
                if (single) callback = null;
                target.barcodeResult(new BarcodeResult(result));
            }
            if (resumed && callback != null) handler.postDelayed(this, SCAN_MILLIS);
        }
    };

    public DecoratedBarcodeView(Context context) {
        super(context);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void decodeSingle(BarcodeCallback callback) {
        start(callback, true);
    }

    public void decodeContinuous(BarcodeCallback callback) {
        start(callback, false);
    }

    private void start(BarcodeCallback callback, boolean single) {
        this.callback = callback;
        this.single = single;
        handler.removeCallbacks(scan);
        if (resumed) handler.postDelayed(scan, SCAN_MILLIS);
    }

    public void resume() {
        resumed = true;
        handler.removeCallbacks(scan);
        handler.postDelayed(scan, SCAN_MILLIS);
    }

    public void pause() {
        resumed = false;
        handler.removeCallbacks(scan);
    }

    private static Result decode(Bitmap picture) {
        if (picture == null) return null;
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            if (Color.alpha(pixels[i]) < 128) pixels[i] = Color.WHITE;
        }
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return null;
        }
    }
}
