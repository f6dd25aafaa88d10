/*
 * Prints bitmaps through the PrinterManager singleton. Images wider than 385 pixels are scaled
 * down to that width, keeping their aspect ratio. The image is then handed over with a callback,
 * and the callback reports the outcome to the listener. openConnection and closeConnection do
 * nothing, so printBitmap needs no setup call.
 */
package printing2

import android.content.Context
import android.graphics.Bitmap
import callback.NetworkProvider
import com.velrerel.basemodule.printing.PrinterInterface
import com.velrerel.basemodule.printing.PrinterListener
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import printer.PrinterManager
import printing.PrintStatus

class SunmiPrinter(private val context: Context, val listener: PrinterListener) : PrinterInterface {

    private var printerService: PrinterManager = PrinterManager.getInstance()

    override fun openConnection() {

    }

    override fun printBitmap(bitmap: Bitmap) {
        listener.sendMessage(PrintStatus.PRINTER_STARTED)
        var receiptBitmap = bitmap
        if (bitmap.width > 385) {
            // Example: a 770x1000 bitmap gives a ratio of 2.0 and is scaled to 385x500. The height
            // is truncated by toInt, so 1001 / 2.0 becomes 500.
            val ratio = bitmap.width.toFloat() / 385.toFloat()
            receiptBitmap =
                Bitmap.createScaledBitmap(bitmap, 385, (bitmap.height / ratio).toInt(), true)
        }
        // The outcome is reported only from onRunResult, as PRINT_SUCCESS or PRINT_FAILED.
        // onReturnString is only logged, and the other callbacks are ignored.
        printerService.printBitmap(receiptBitmap, object : NetworkProvider {
            override fun onRunResult(isSuccess: Boolean) {
                if (isSuccess)
                    listener.sendMessage(PrintStatus.PRINT_SUCCESS)
                else
                    listener.sendMessage(PrintStatus.PRINT_FAILED)
            }

            override fun onPrintResult(code: Int, msg: String?) {
                //unused
            }

            override fun onReturnString(raw: String?) {

                LogInstrumentation.d("SUNMI", "onReturnString $raw")
            }

            override fun onRaiseException(code: Int, msg: String?) {
                //unused
            }

        })
        printerService.printCode(4)
    }

    override fun closeConnection() {
        //unused
    }

    companion object
}
