package emoney.devices

import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.data.remote.devices.DevicesApiInterface
import com.velrerel.emoneymodule.platform.view.devices.generateqr.GenerateQRViewModel
import com.velrerel.emoneymodule.platform.view.devices.generateqr.GenerateQRViewModelFactory
import kotlinx.coroutines.runBlocking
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
}
