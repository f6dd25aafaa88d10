/*
 * Prints bitmaps off the main thread and reports problems as analytics events and main-thread
 * dialogs. printBitmap starts a new thread in a custom ThreadGroup that runs printInBackground.
 * That method opens the printer connection, prints, closes it and may sleep, all while holding a
 * lock on the PrintController class, so jobs from every instance run one at a time. Failures go to
 * reportError and are posted as PrintStatus messages through a main-looper Handler, which shows a
 * MaterialDialog when the status has text. The printer is built by PrinterFactory when first read,
 * with this controller as its listener.
 */
package printing

import com.afollestad.materialdialogs.MaterialDialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import androidx.core.os.bundleOf
import com.velrerel.basemodule.base.platform.view.AbstractBaseActivity
import com.velrerel.basemodule.printing.PrinterInterface
import com.velrerel.basemodule.printing.PrinterListener
import res.R
import features.AppFeatures
import app.printer.state.PrinterState
import app.printer2.PrinterModelChecker

class PrintController(
    private val context: Context,
    private val showErrorDialog: Boolean = true
) : BasePrintController(), PrinterListener {

    /**
     * Built on the first print, inside the background thread; when the factory returns null, every
     * printer call in printInBackground is skipped and the job ends without a status message.
     */
    private val printerLazy: Lazy<PrinterInterface?> = lazy {
        createPrinterInstance(this)
    }

    private val printer by printerLazy

    /**
     * An exception that escapes a print thread interrupts the threads of this group and posts
     * PRINT_FAILED.
     */
    private val printingThread = object : ThreadGroup("PrintingThreadGroup") {
        override fun uncaughtException(thread: Thread, ex: Throwable) {
            interrupt()
            sendMessage(PrintStatus.PRINT_FAILED)
        }
    }

    /**
     * Bound to the main looper, so showStatusDialog runs on the UI thread whichever thread posted
     * the status.
     */
    private val handler: Handler = object: Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            dispatchMessage(this@PrintController, msg)
        }
    }

    /**
     * Keeps the shown dialog so a new status can dismiss it rather than stack a second one.
     */
    private var dialog: MaterialDialog? = null

    override fun printBitmap(bitmap: Bitmap, printWaitResponseTimeInSeconds: Long?) {
        // Returns at once; each call gets its own thread, and the threads queue on the class lock.
        Thread(printingThread, Runnable { printInBackground(this, bitmap, printWaitResponseTimeInSeconds) }).start()
    }

    override fun sendMessage(status: PrintStatus) {
        // The key must match the one showStatusDialog reads; the enum travels as a Serializable
        // bundle value.
        handler.sendMessage(Message().apply { this.data = bundleOf("key_status" to status) })
    }

    private fun getStatusMessage(status: PrintStatus): String? {
        // Statuses declared without a resource id, such as PRINTER_BUSY, give null and therefore
        // no dialog.
        return if (status.messageResId != null) {
            context.getString(status.messageResId)
        } else null
    }

    private fun showStatusDialog(message: Message) {
        val status = message.data.getSerializable("key_status") as PrintStatus
        val statusMessage = getStatusMessage(status)

        // Both a message and showErrorDialog are required; the previous dialog is dismissed before
        // the new one replaces it.
        if (statusMessage != null && showErrorDialog) {
            dialog?.dismiss()
            dialog =
                MaterialDialog(context).apply {
                    this.message(
                        text = statusMessage
                    )
                    positiveButton(R.string.ok)
                    show()
                }
        }
    }

    companion object {
        private fun printInBackground(
            printController: PrintController,
            bitmap: Bitmap,
            printWaitResponseTimeInSeconds: Long?
        ) {
            // Print the bitmap
            synchronized(PrintController::class.java) {
                try {
                    printController.printer?.openConnection()
                    printController.printer?.printBitmap(bitmap)
                    printController.printer?.closeConnection()
                    // The sleep runs while the lock is held, so the next job waits too; 3 seconds
                    // becomes 3000 ms, and null or values up to 0 skip it.
                    if (printWaitResponseTimeInSeconds != null && printWaitResponseTimeInSeconds > 0) {
                        SystemClock.sleep(printWaitResponseTimeInSeconds * 1000)
                    }
                } catch (e: PrintException) {
                    // The exception's own status supplies both the event message, as the enum
                    // name, and the dialog status.
                    printController.reportError(e.status.name)
                    printController.sendMessage(e.status)
                } catch (throwable: Throwable) {
                    printController.reportError(throwable.message)
                    printController.sendMessage(PrintStatus.PRINT_FAILED)
                }
            }
        }

        private fun createPrinterInstance(printController: PrintController): PrinterInterface? {
            return PrinterFactory().createPrinter(printController.context, printController)
        }

        private fun dispatchMessage(printController: PrintController, message: Message) {
            printController.showStatusDialog(message)
        }
    }

    private fun reportError(message: String?) {
        // PAX and Sunmi are checked first; other devices are labelled by the stored printer model,
        // "Datecs" for BLE and "CLASSICAL" otherwise.
        val source = when {
            AppFeatures.isPaxDevice() -> "PAX"
            AppFeatures.isSunmiDevice() -> "Sunmi"
            else -> {
                val printerState = PrinterState
                when {
                    PrinterModelChecker.isBlePrinter(printerState.printer) -> "Datecs"
                    !PrinterModelChecker.isBlePrinter(printerState.printer) -> "CLASSICAL"
                    else -> null
                }
            }
        }

        (context as? AbstractBaseActivity)?.trackEvent("printing_failed", bundleOf(
            "message" to message,
            "source" to source
        ))
    }

}
