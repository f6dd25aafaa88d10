/*
 * Drives the add-printer dialog inside the running main activity. The e-money configs saved before
 * sign-in list DPP-250 as a supported printer. The dialog is opened by its deep link, and a
 * Bluetooth found broadcast then reports a classic device with that name. The test waits for the
 * connection popup and checks the result: the server holds exactly one printer with the device's
 * address, PrinterState keeps that printer's id, and the popup shows its title, a visible primary
 * button and a message naming the printer.
 */
package emoney.reports

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.printer.state.PrinterState
import auth.AuthScreens.host
import backend.printers
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.basemodule.databinding.LayoutEmoneyErrorV2PopupBinding
import com.velrerel.basemodule.models.ForceUpdateModel
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.dialog.PrinterConnectionDialog
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.prefs.shared.PreferencesImpl
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Adding a receipt printer from the app (job 80): myApp://addPrinterDialogFragment scans for a
 * supported printer; the classic printer found is connected, kept by the server and as the paired
 * printer, and the connection popup says it was added.
 */
@RunWith(RobolectricTestRunner::class)
class AddPrinterScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun aSupportedPrinterFoundIsAddedAndTheConnectionPopupSaysSo() {
        val app = RuntimeEnvironment.getApplication()
        // These configs are saved before the activity starts. The name listed here is the one the
        // found device is given below, so the device matches the supported list.
        UserLocalDataSourceImpl(PreferencesImpl.getInstance(app))
            .saveEMoneyConfigs(ForceUpdateModel(supportedPrinters = """[{"name":"DPP-250","min_version":300}]"""))
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            activity.navController().navigate(Uri.parse("myApp://addPrinterDialogFragment"))
            // Runs pending work so the dialog is on screen before the device is reported.
            StartApp.settle(activity)

            val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            val printer = adapter.getRemoteDevice("00:11:22:33:44:55")
            shadowOf(printer).setName("DPP-250")
            shadowOf(printer).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC)
            // ACTION_FOUND with EXTRA_DEVICE is Android's standard discovery broadcast. The shadow
            // has already given the device its name and the classic type.
            activity.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer))

            val host = host(activity)
            fun popup() = host.childFragmentManager.fragments.filterIsInstance<PrinterConnectionDialog>().firstOrNull { it.view != null }
            waitUntil(activity) { popup() != null }
            // single() fails unless exactly one printer was saved, so the found device must be
            // added once and only once.
            val saved = backend.server.state.printers.values.single()
            assertEquals("00:11:22:33:44:55", saved.macAddress)
            assertEquals(saved.id, PrinterState.printer!!.id)
            val popup = popup()!!.binding<LayoutEmoneyErrorV2PopupBinding>()
            assertEquals("Printer added", popup.title.text.toString())
            assertEquals(View.VISIBLE, popup.btnPrimaryAction.visibility)
            assertTrue(popup.message.text.contains("DPP-250"))
        } finally {
            // Runs even when an assertion above throws.
            StartApp.endProcess()
        }
    }
}
