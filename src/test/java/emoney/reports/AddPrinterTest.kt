package emoney.reports

import app.printer.state.PrinterState
import backend.printers
import com.velrerel.basemodule.models.emoney.addprinter.AddPrinterRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.addbluetoothprinter.AddPrinterViewModel
import com.velrerel.emoneymodule.platform.view.addbluetoothprinter.AddPrinterViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * Adding a Bluetooth printer (job 80): the server keeps it, the app keeps it as the paired
 * printer, a BLE (Datecs) printer is given its new PIN and a classic one keeps its own, and a
 * failed connection is reported for the printer added.
 */
@RunWith(RobolectricTestRunner::class)
class AddPrinterTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private fun screen() = AddPrinterViewModelFactory(backend.context).create(AddPrinterViewModel::class.java)

    @Test
    fun aBlePrinterIsKeptAndGivenItsNewPinAndItsFailureIsReported() {
        val screen = screen()
        screen.addPrinter(AddPrinterRequest("3047", "AA:BB:CC:DD:EE:FF", "BLE 80", null, "BLE"))
        assertEquals("3047", await { screen.pinEvent.value })
        val saved = backend.server.state.printers.values.single()
        assertEquals(saved.id, PrinterState.printer!!.id)

        screen.checkPrinterStatus()
        assertEquals(1, await { saved.failures.takeIf { it > 0 } })
    }

    @Test
    fun aClassicPrinterNeedsNoNewPin() {
        val screen = screen()
        screen.addPrinter(AddPrinterRequest("1234", "00:11:22:33:44:55", "Thermal 58", "SN-9", "CLASSIC"))
        await { screen.loading().value?.takeIf { !it } }
        assertEquals(null, screen.pinEvent.value)
        assertEquals(1, backend.server.state.printers.size)
    }
}
