package printing

import android.graphics.Bitmap

/** Prints a receipt image; a wait time holds the printer for that many seconds after the job. */
abstract class BasePrintController {
    abstract fun printBitmap(bitmap: Bitmap, printWaitResponseTimeInSeconds: Long? = null)
}
