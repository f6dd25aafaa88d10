// Stand-in for the printer of a Sunmi device (Sunmi device printer SDK, an AAR): keeps what it
// prints, in order: each bitmap, and each paper feed as its line count.
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public final class StandInSunmiPrinter implements SunmiPrinterService {
    private final List<Object> printed = new ArrayList<>();

    @Override
    public void printBitmap(Bitmap bitmap, InnerResultCallback callback) {
        synchronized (printed) {
            printed.add(bitmap);
        }
        if (callback != null) callback.onRunResult(bitmap != null);
    }

    @Override
    public void lineWrap(int lines, InnerResultCallback callback) {
        synchronized (printed) {
            printed.add(lines);
        }
        if (callback != null) callback.onRunResult(true);
    }

    public List<Object> getPrinted() {
        synchronized (printed) {
            return new ArrayList<>(printed);
        }
    }
}
