// Stand-in for the PAX DAL (vendor device SDK, not public): the terminal's thermal printer.
package com.pax.dal;

import android.graphics.Bitmap;

import com.pax.dal.exceptions.PrinterDevException;

public interface IPrinter {
    void init() throws PrinterDevException;

    void setGray(int level) throws PrinterDevException;

    void printBitmap(Bitmap bitmap) throws PrinterDevException;

    void printStr(String str, String charset) throws PrinterDevException;

    /** Prints what was queued since init; 0 is success. */
    int start() throws PrinterDevException;
}
