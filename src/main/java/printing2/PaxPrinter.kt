/*
 * Drives a terminal's built-in printer through an IDAL printer object. openConnection initializes
 * the printer and sets its gray level, so it must run before printing. printBitmap queues the
 * image and some blank lines, then start() runs the job. The integer result of start() is mapped
 * to a PrintStatus for the listener.
 */
package printing2

import android.content.Context
import android.graphics.Bitmap
import com.velrerel.basemodule.VelrerelRetailerApp
import com.velrerel.basemodule.printing.PrinterInterface
import com.velrerel.basemodule.printing.PrinterListener
import com.pax.dal.IDAL
import com.pax.dal.exceptions.PrinterDevException
import com.pax.neptunelite.api.NeptuneLiteUser
import printing.PrintStatus

class PaxPrinter(private val context: Context, private val printerListener: PrinterListener) :
    PrinterInterface {
    /**
     * Uses VelrerelRetailerApp.createDal first and falls back to NeptuneLiteUser only when that
     * returns null. The printer is resolved once, at construction, so an error here propagates out
     * of the constructor.
     */
    private var printer =
        (VelrerelRetailerApp.createDal(context) ?: getDal()).printer

    private fun getDal(): IDAL {
        try {
            return NeptuneLiteUser.getInstance().getDal(context)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    // maps the status code returned by the printer's start() call
    fun Int.toPrintStatus() = when (this) {
        // Any code not listed here, for example 3, becomes PRINT_FAILED.
        0 -> PrintStatus.PRINT_SUCCESS
        2 -> PrintStatus.PRINTER_OUT_OF_PAPER
        8 -> PrintStatus.PRINTER_OVER_HEATS
        1 -> PrintStatus.PRINTER_BUSY
        else -> PrintStatus.PRINT_FAILED
    }

    override fun openConnection() {
        try {
            printer.init()
            // MAX_HEAT_LEVEL / 2 gives 4 through integer division.
            printer.setGray(MAX_HEAT_LEVEL / 2)
        } catch (e: PrinterDevException) {
            e.printStackTrace()
            throw e
        }
    }

    override fun printBitmap(bitmap: Bitmap) {
        printerListener.sendMessage(PrintStatus.PRINTER_STARTED)
        printer.printBitmap(bitmap)
        // The newlines feed blank paper after the image before start() runs the queued job.
        printer.printStr("\n\n\n\n\n", null)
        val printState = printer.start()
        printerListener.sendMessage(printState.toPrintStatus())
    }

    override fun closeConnection() {
        //unused
    }

    companion object {
        private const val MAX_HEAT_LEVEL = 8
    }
}
