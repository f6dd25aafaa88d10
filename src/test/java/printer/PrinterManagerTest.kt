/*
 * Checks that PrinterManager does nothing with a print job until its printer service is bound. A
 * receipt bitmap sent while the status is STATUS_IDLE reaches nothing. Then bindService, plus
 * running the main looper, moves the status to STATUS_SUCCESS. After that, a bitmap and a code
 * print land on the inner printer in the order they were called.
 */
package printer

import android.graphics.Bitmap
import android.os.Looper
import com.sunmi.peripheral.printer.InnerPrinterManager
import com.sunmi.peripheral.printer.InnerResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrinterManagerTest {

    @Test
    fun sunmiReceiptsPrintOnlyOnceThePrinterServiceIsConnected() {
        val manager = PrinterManager.getInstance()
        val printed = InnerPrinterManager.getInstance().printer
        val receipt = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        // Collects each onRunResult value, so the test can count how many print runs reported
        // back.
        val results = mutableListOf<Boolean>()
        val callback = object : InnerResultCallback {
            override fun onRunResult(isSuccess: Boolean) {
                results.add(isSuccess)
            }

            override fun onReturnString(result: String?) {}
            override fun onRaiseException(code: Int, msg: String?) {}
            override fun onPrintResult(code: Int, msg: String?) {}
        }

        manager.printBitmap(receipt, callback)
        assertTrue(printed.printed.isEmpty())
        assertEquals(PrinterManager.STATUS_IDLE, manager.status)

        manager.bindService(RuntimeEnvironment.getApplication())
        // The connection arrives through main-looper work, so the queued tasks must run before the
        // status can change.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PrinterManager.STATUS_SUCCESS, manager.status)

        manager.printBitmap(receipt, callback)
        manager.printCode(4)
        // The bitmap precedes the code 4 because it was sent first, and the bitmap sent while
        // unbound is absent.
        assertEquals(listOf<Any>(receipt, 4), printed.printed)
        // A single true means only the print made after binding reported a run result.
        assertEquals(listOf(true), results)
    }
}
