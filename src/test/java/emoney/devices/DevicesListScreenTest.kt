/*
 * Signs in as retailer 1002 and opens the linked devices list. Rows are read from the RecyclerView
 * of whichever ListDevicesFragment currently has a view. A second device is linked by requesting a
 * QR through its view model and sending that QR's value to the verify endpoint while the stored
 * device id is temporarily swapped. The list is then reopened so it reloads. The rows'
 * current-device marks must show this device first and the new one without the mark.
 */
package emoney.devices

import android.view.View
import android.widget.TextView
import app.prefs.AppPreferences
import app.prefs.deviceId
import auth.AuthScreens.host
import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.data.remote.devices.DevicesApiInterface
import com.velrerel.emoneymodule.databinding.FragmentListDevicesBinding
import com.velrerel.emoneymodule.platform.view.devices.generateqr.GenerateQRViewModel
import com.velrerel.emoneymodule.platform.view.devices.generateqr.GenerateQRViewModelFactory
import com.velrerel.emoneymodule.platform.view.devices.listdevices.ListDevicesFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import start.await

/**
 * The linked devices list (job 81): this device is listed and marked as the current one; once a
 * second device has scanned a QR of the account, the list shows it below this device.
 */
@RunWith(RobolectricTestRunner::class)
class DevicesListScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun thisDeviceIsListedFirstAndADeviceLinkedByQrFollows() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            // Null until the list fragment has created its view. The waits below treat that as
            // zero rows.
            fun list() = host.childFragmentManager.fragments.filterIsInstance<ListDevicesFragment>()
                .firstOrNull { it.view != null }?.let { (it.binding() as FragmentListDevicesBinding).list }
            // Reads only the row views the RecyclerView currently has attached, which is enough
            // for one or two devices.
            fun rows() = list()!!.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
            fun View.title() = findViewById<TextView>(R.id.title).text.toString()
            fun View.currentMark() = findViewById<View>(R.id.ivCurrentDevice).visibility

            activity.navController().navigate(R.id.listDevicesFragment)
            waitUntil(activity) { (list()?.childCount ?: 0) == 1 }
            assertEquals("Mobile device", rows().single().title())
            assertEquals(View.VISIBLE, rows().single().currentMark())

            // A second device scans this account's QR (it sends its own device id).
            val qrScreen = GenerateQRViewModelFactory(backend.context).create(GenerateQRViewModel::class.java)
            // The QR is only issued behind the retailer's PIN.
            qrScreen.requestQrCode("2468")
            val qr = await { qrScreen.getQrResponseEvent().value }
            val prefs = AppPreferences(backend.context)
            val ownId = prefs.deviceId
            // Requests carry the stored device id. Swapping it makes the verify call come from a
            // different device than the signed-in one.
            prefs.deviceId = "tablet-2"
            runBlocking { backend.api(DevicesApiInterface::class.java).verifyQrCode(request = VerifyQrCodeRequest(qr.qrValue!!)) }
            // Restoring the original id keeps this device recognised as the current one when the
            // list is reloaded.
            prefs.deviceId = ownId

            // Popping and navigating again recreates the list fragment, so it fetches the devices
            // anew.
            activity.navController().popBackStack()
            activity.navController().navigate(R.id.listDevicesFragment)
            waitUntil(activity) { (list()?.childCount ?: 0) == 2 }
            // Order matters: this device stays first with its mark visible, and the linked tablet
            // follows without it.
            assertEquals(listOf(View.VISIBLE, View.GONE), rows().map { it.currentMark() })
        } finally {
            StartApp.endProcess()
        }
    }
}
