package emoney.devices

import auth.AuthScreens.host
import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.data.remote.devices.DevicesApiInterface
import com.velrerel.emoneymodule.platform.view.devices.generateqr.GenerateQRViewModel
import com.velrerel.emoneymodule.platform.view.devices.generateqr.GenerateQRViewModelFactory
import kotlinx.coroutines.runBlocking
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import androidx.core.os.bundleOf
import com.afollestad.materialdialogs.MaterialDialog
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.devices.generateqr.GenerateQRFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.robolectric.shadows.ShadowDialog
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import start.await

/**
 * Linking an extra device (job 81): behind the retailer's PIN (2468) the first device shows a QR
 * and polls it; once the new device sends the QR's value the poll sees it linked. The QR screen's
 * view model is built by its own factory (the scanning side's view model is not in the tree).
 */
@RunWith(RobolectricTestRunner::class)
class LinkDeviceByQrTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private fun screen() = GenerateQRViewModelFactory(backend.context).create(GenerateQRViewModel::class.java)

    @Test
    fun theQrShownIsLinkedOnceTheNewDeviceSendsItsValueAndAnUnknownValueIsRefused() {
        val screen = screen()
        screen.requestQrCode("2468")
        val qr = await { screen.getQrResponseEvent().value }
        screen.pollQrStatus()
        assertEquals("PENDING", await { screen.getPollingStatusEvent().value }.status)

        val newDevice = backend.api(DevicesApiInterface::class.java)
        assertEquals("LINKED", runBlocking { newDevice.verifyQrCode(request = VerifyQrCodeRequest(qr.qrValue!!)) }.linkedDeviceStatus)
        screen.getPollingStatusEvent().value = null
        screen.pollQrStatus()
        assertEquals("LINKED", await { screen.getPollingStatusEvent().value }.status)

        val unknown = runCatching { runBlocking { newDevice.verifyQrCode(request = VerifyQrCodeRequest("not-a-qr")) } }
        assertEquals(404, (unknown.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun aWrongPinShowsNoQr() {
        val screen = screen()
        screen.requestQrCode("1111")
        assertEquals(422, (await { screen.errorLiveData.value } as HttpException).code())
        assertNull(screen.getQrResponseEvent().value)
    }

    /**
     * Reads the QR as a camera would: the transparent background taken as white paper. The screen draws
     * the code with no quiet zone around it, so it is read as a pure code (whole, square, unrotated).
     */
    private fun scan(image: BitmapDrawable): String {
        val bitmap = image.bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val paper = IntArray(pixels.size) { if (Color.alpha(pixels[it]) < 128) Color.WHITE else pixels[it] }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, paper))), mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    @Test
    fun theQrScreenShowsTheCodeAndTellsWhenTheNewDeviceIsLinked() {
        StartApp.signIn(backend.server, backend.mobile)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            activity.navController().navigate(R.id.generateQRFragment, bundleOf("pin_code" to "2468"))
            val before = activity.navController().previousBackStackEntry?.destination?.id
            val host = host(activity)
            fun screen() = host.childFragmentManager.fragments.filterIsInstance<GenerateQRFragment>().firstOrNull { it.view != null }
            waitUntil(activity) { screen()?.binding()?.qrImage?.drawable != null }
            assert(screen()!!.binding().qrImage.drawable != null)

            // The new device scans the code: it sends the value the first device was given.
            val qrValue = scan(screen()!!.binding().qrImage.drawable as BitmapDrawable)
            runBlocking { backend.api(DevicesApiInterface::class.java).verifyQrCode(request = VerifyQrCodeRequest(qrValue)) }
            fun linkedDialog() = ShadowDialog.getLatestDialog() as? MaterialDialog
            waitUntil(activity) { linkedDialog()?.isShowing == true }
            linkedDialog()!!.findViewById<View>(R.id.stayButton).performClick()
            waitUntil(activity) { activity.navController().currentDestination?.id != R.id.generateQRFragment }
            assertEquals(before, activity.navController().currentDestination?.id)
        } finally {
            StartApp.endProcess()
        }
    }
}
