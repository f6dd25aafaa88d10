/*
 * Prints bitmaps over the connection held by the PrinterManager singleton. openConnection only
 * checks the type of the current connection and fails with PRINT_FAILED when it is not the
 * expected one. printBitmap copies the bitmap's pixels, prints them and feeds paper. It then
 * reports PRINT_SUCCESS to the listener.
 */
package printing2

import android.graphics.Bitmap
import bluetooth.datecs.DatecsBluetoothConnection
import com.velrerel.basemodule.printing.PrinterInterface
import com.velrerel.basemodule.printing.PrinterListener
import printer.manager.PrinterManager
import printing.PrintException
import printing.PrintStatus

class ThermalBitmapPrinter(private val listener: PrinterListener) : PrinterInterface {

    override fun openConnection() {
        val connection = PrinterManager.getInstance().getConnection()
        if (connection is DatecsBluetoothConnection) {
            listener.sendMessage(PrintStatus.CONNECTING)
        } else
            throw PrintException(PrintStatus.PRINT_FAILED)
    }

    override fun printBitmap(bitmap: Bitmap) {
        listener.sendMessage(PrintStatus.PRINTER_STARTED)
        val printerIo = PrinterManager.getInstance().getPrinterIo()
        printerIo?.reset()
        val width = bitmap.width
        val height = bitmap.height

        // The pixels are copied row by row, with stride equal to width, before recycle. The
        // caller's bitmap is unusable after this call. For example, a 384x600 bitmap needs 230,400
        // ints.
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        bitmap.recycle()
        printerIo?.printImage(pixels, width, height, 1, true)
        printerIo?.feedLines(1)
        printerIo?.printString("\n\n\n")
        printerIo?.flush()

        listener.sendMessage(PrintStatus.PRINT_SUCCESS)
    }

    override fun closeConnection() {
    }
}
