/*
 * Runs the extra-device linking flow through the real screens, with a fake camera scene standing
 * in for the lens. open signs in as retailer 1002, runs an optional hook before launch, and hands
 * each test the activity and a lookup of the topmost fragment with a view. Its finally block
 * clears the camera scene, the registration status and the printer state, which live outside the
 * activity, before ending the process. The tests cover three flows: the devices list to PIN to QR
 * path followed by the camera path through the introduction; the permission sheet followed by an
 * unknown QR; and the lockout after three wrong PINs.
 */
package emoney.devices

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.printer.state.LinkStatus
import app.printer.state.PrinterState
import app.prefs.AppPreferences
import app.prefs.deviceId
import auth.AuthScreens.host
import backend.eMoneyAccount
import backend.linkedDevices
import backend.LinkedDevice
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.journeyapps.barcodescanner.CameraScene
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentListDevicesBinding
import com.velrerel.emoneymodule.databinding.FragmentOnBoardingExtraDevicesIntroductionBinding
import com.velrerel.emoneymodule.platform.view.devices.dialog.QrCodeErrorDialog
import com.velrerel.emoneymodule.platform.view.devices.generateqr.GenerateQRFragment
import com.velrerel.emoneymodule.platform.view.devices.listdevices.ListDevicesFragment
import com.velrerel.emoneymodule.platform.view.devices.scan.ScanFragment
import com.velrerel.emoneymodule.platform.view.onboardingExtraDevices.introduction.OnBoardingIntroductionFragment
import com.velrerel.emoneymodule.platform.view.pincode.verify.VerifyPinCodeFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import registration.RegistrationManager
import registration.RegistrationStatus
import java.time.Duration
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Linking an extra device by its camera (job 81): the account's device adds a device from its
 * devices list behind the PIN and shows the QR; the new device opens the camera from the
 * extra-devices introduction (ScanFragment), reads that QR and, once the server linked it, enters
 * e-money. Without the camera permission the permission sheet comes first; a QR the server does
 * not know shows the QR error.
 */
@RunWith(RobolectricTestRunner::class)
class ScanQrScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /**
     * before runs after sign-in but before launch, so it can change preferences and server state
     * that the start then reads.
     */
    private fun open(before: () -> Unit = {}, block: (MainActivity, () -> Fragment?) -> Unit) {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        before()
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            // The lookup returns the last fragment in the host that has a view. Tests call it
            // again after every step, because navigation keeps changing which fragment that is.
            block(activity) { host.childFragmentManager.fragments.lastOrNull { it.view != null } }
        } finally {
            // These are shared singletons. Without resetting them here, one test's camera image,
            // registration status or printer link would leak into the next.
            CameraScene.show(null)
            RegistrationManager.status = RegistrationStatus.APPROVED
            PrinterState.reset()
            StartApp.endProcess()
        }
    }

    /** The new device opens the camera from the extra-devices introduction. */
    private fun openCamera(activity: MainActivity, screen: () -> Fragment?) {
        // The status is set before the deep link, so the introduction opens as it would for a
        // device that is not yet registered.
        RegistrationManager.status = RegistrationStatus.NEW
        activity.navController().navigate(Uri.parse("myApp://onBoardingIntroductionFragment"))
        tapOpenCamera(activity, screen)
    }

    private fun tapOpenCamera(activity: MainActivity, screen: () -> Fragment?) {
        // Waiting on the fragment type makes sure its binding exists before the button is clicked.
        waitUntil(activity) { screen() is OnBoardingIntroductionFragment }
        ((screen() as OnBoardingIntroductionFragment).binding() as FragmentOnBoardingExtraDevicesIntroductionBinding).actionButton.performClick()
        waitUntil(activity) { screen() is ScanFragment }
    }

    /** The camera looks at what is held up to it for a moment. */
    private fun look() {
        // Advances the main looper by one second, running whatever the scanner scheduled within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun theNewDeviceScansTheQrTheAccountsDeviceShowsAndEntersEMoney() = open { activity, screen ->
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        PrinterState.isConnected = true // with a printer connected, adding a device asks for the PIN
        activity.navController().navigate(R.id.listDevicesFragment)
        waitUntil(activity) { screen() is ListDevicesFragment }
        ((screen() as ListDevicesFragment).binding() as FragmentListDevicesBinding).separatorView.performClick()
        waitUntil(activity) { screen() is VerifyPinCodeFragment }
        // Searches the view tree depth-first and returns the first EditText found, or null if
        // there is none.
        fun pinField(view: View): EditText? = view as? EditText
            ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { pinField(group.getChildAt(it)) } }
        // No button is tapped: the next wait expects the QR screen to follow from the text entry
        // alone.
        pinField(screen()!!.requireView())!!.setText("2468")
        waitUntil(activity) { (screen() as? GenerateQRFragment)?.binding()?.qrImage?.drawable != null }
        // The bitmap is taken from the screen as drawn, so the camera sees exactly the code the
        // account's device shows.
        val qr = ((screen() as GenerateQRFragment).binding().qrImage.drawable as BitmapDrawable).bitmap

        // The new device (its own id) points its camera at the QR.
        val prefs = AppPreferences(backend.context)
        // From here on the same app acts as the new device. The id is not restored within the
        // test.
        prefs.deviceId = "tablet-2"
        // The fake camera will hand this bitmap to the scanner. open's finally clears it again.
        CameraScene.show(qr)
        openCamera(activity, screen)
        look()
        waitUntil(activity) { activity.navController().currentDestination?.id == R.id.eMoneyHostFragment }
        assertEquals(R.id.eMoneyHostFragment, activity.navController().currentDestination?.id)
        // Entering e-money is not enough on its own; the shared printer state must also record the
        // link.
        assertEquals(LinkStatus.LINKED, PrinterState.linkStatus)
        val retailer = backend.server.state.retailerByMobile(backend.mobile)!!
        // The new id is checked as the last entry, so it was appended after the account's existing
        // devices.
        assertEquals("tablet-2", backend.server.state.linkedDevices[retailer.id]!!.last().id)
    }

    /**
     * The account's phone linked first: this device (its id stored from an earlier run, not linked) is NEW,
     * and the start opens the introduction.
     */
    private fun anotherPhoneLinkedFirst() {
        AppPreferences(backend.context).deviceId = "tablet-2"
        // The key 1002 is the retailer id passed to signIn in open, so this phone belongs to the
        // signed-in account.
        backend.server.state.linkedDevices[1002] = mutableListOf(LinkedDevice("phone-1", "Phone", "Maker", "GENERAL"))
    }

    @Test
    fun theCameraIsAskedForFirstAndAQrTheServerDoesNotKnowShowsTheQrError() = open(::anotherPhoneLinkedFirst) { activity, screen ->
        CameraScene.show(BarcodeEncoder().encodeBitmap("not-a-qr", BarcodeFormat.QR_CODE, 300, 300))
        tapOpenCamera(activity, screen)
        // No permission has been granted yet in this test, so tapping the camera button must first
        // open the permission sheet.
        waitUntil(activity) { activity.navController().currentDestination?.id == R.id.cameraPermissionBottomSheetDialog }
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // The grant comes before the sheet's button is clicked, so continuing finds the permission
        // in place.
        screen()!!.requireView().findViewById<View>(R.id.button).performClick()
        look()

        waitUntil(activity) { screen() is QrCodeErrorDialog }
        assertEquals("This QR code is not valid.", screen()!!.requireView().findViewById<TextView>(R.id.messageText).text.toString())
        // A refused QR leaves the device NEW rather than moving it on.
        assertEquals(RegistrationStatus.NEW, RegistrationManager.status)
    }

    @Test
    fun threeWrongPinsOpenTheBlockedPage() = open { activity, screen ->
        PrinterState.isConnected = true
        activity.navController().navigate(R.id.listDevicesFragment)
        waitUntil(activity) { screen() is ListDevicesFragment }
        ((screen() as ListDevicesFragment).binding() as FragmentListDevicesBinding).separatorView.performClick()
        waitUntil(activity) { screen() is VerifyPinCodeFragment }
        // The account is fetched once; its wrongPins counter is read live in each wait below.
        val account = backend.server.state.eMoneyAccount(backend.server.state.retailerByMobile(backend.mobile)!!)
        val pin = screen()!!.requireView().findViewById<EditText>(R.id.verifyPinEditText)
        // withIndex gives tries 0, 1 and 2, so the waits expect the counter at 1, 2 and then 3.
        // Each wrong PIN is counted before the next one is typed.
        for ((tries, wrong) in listOf("1111", "2222", "3333").withIndex()) {
            pin.setText(wrong)
            waitUntil(activity) { account.wrongPins == tries + 1 }
        }
        // The blocked page must follow once the third wrong PIN has been counted.
        waitUntil(activity) { activity.navController().currentDestination?.id == R.id.eMoneyBlockedFragment }
        assertEquals(3, account.wrongPins)
    }
}
