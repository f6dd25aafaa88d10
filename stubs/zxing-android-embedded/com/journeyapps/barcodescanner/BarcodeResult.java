// Stand-in for com.journeyapps:zxing-android-embedded (an AAR): a decoded barcode, over zxing
// core's Result.
package com.journeyapps.barcodescanner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public class BarcodeResult {
    protected final Result mResult;

    /**
     * Unlike the library's constructor, this one takes no camera frame, only the zxing Result.
     */
    public BarcodeResult(Result result) {
        this.mResult = result;
    }

    public Result getResult() {
        return mResult;
    }

    public String getText() {
        return mResult.getText();
    }

    public BarcodeFormat getBarcodeFormat() {
        return mResult.getBarcodeFormat();
    }

    @Override
    public String toString() {
        return mResult.getText();
    }
}
