/*
 * Printer contract: open a connection, print a bitmap, possibly throwing device or I/O errors,
 * then close.
 */
package com.velrerel.basemodule.printing

import android.graphics.Bitmap
import com.pax.dal.exceptions.PrinterDevException
import java.io.IOException

interface PrinterInterface {
    @Throws(PrinterDevException::class, IOException::class)
    fun printBitmap(bitmap: Bitmap)
    fun closeConnection()
    fun openConnection()
}
