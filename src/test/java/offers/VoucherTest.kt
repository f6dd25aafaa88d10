package offers

import app.prefs.AppPreferences
import backend.BackendStandIn
import backend.walletLedger
import com.google.gson.Gson
import com.velrerel.homemodule.core.data.models.redeemvoucher.VoucherErrorResponse
import com.velrerel.homemodule.platform.view.voucher.VoucherViewModel
import com.velrerel.homemodule.platform.view.voucher.VoucherViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import start.await

/**
 * Redeeming a voucher code (job 51) against the backend stand-in: a good code pays its amount into the
 * commerce wallet once; a used code, and a wrong one, come back as the errors the voucher screen reads,
 * and the third wrong code blocks the retailer.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherTest {
    private lateinit var backend: BackendStandIn
    private val context get() = RuntimeEnvironment.getApplication()
    private val mobile = "01012345678"

    @Before
    fun signIn() {
        backend = BackendStandIn.start()
        AppPreferences(context).jwtToken = backend.issueToken(mobile)
    }

    @After
    fun stop() = backend.stop()

    /**
     * Each call builds a fresh view model through the factory.
     */
    private fun viewModel() = VoucherViewModelFactory(context).create(VoucherViewModel::class.java)

    @Test
    fun aVoucherPaysIntoTheWalletOnce() {
        val viewModel = viewModel()
        val retailer = backend.state.retailerByMobile(mobile)!!
        // The ledger size before redeeming, so the checks below can count exactly one new entry.
        val entries = walletLedger(backend.state, retailer.id).size

        viewModel.redeemVoucher("VCH123")
        val result = await { viewModel.redeemResultEvent.value }
        assertEquals("50 EGP", result.data.boldText)
        assertTrue(result.message.contains("50 EGP"))
        // The test takes first() as the entry this redemption added.
        assertEquals(50.0, walletLedger(backend.state, retailer.id).first().amount, 0.0)
        assertEquals(entries + 1, walletLedger(backend.state, retailer.id).size)

        viewModel.redeemVoucher("VCH123")
        val used = voucherError(await { viewModel.failureEvent.value })
        assertEquals("used_voucher", used.data.event)
        assertEquals("This voucher was already used.", used.message)
        assertEquals(entries + 1, walletLedger(backend.state, retailer.id).size)
    }

    @Test
    fun theThirdWrongCodeBlocksVouchers() {
        val viewModel = viewModel()
        viewModel.loadRetailerVoucherStatus()
        // The retailer starts unblocked, so the block seen at the end comes from the wrong codes.
        assertFalse(await { viewModel.statusEvent.value }.blocked)

        viewModel.redeemVoucher("WRONG1")
        assertEquals("invalid_voucher", voucherError(await { viewModel.failureEvent.value }).data.event)
        // These are attempts two and three. Each one clears failureEvent first, so await waits for
        // this attempt's failure and not the one already held.
        repeat(2) {
            viewModel.failureEvent.value = null
            viewModel.redeemVoucher("WRONG1")
            assertTrue(await { viewModel.failureEvent.value } is HttpException)
        }
        // This is read without await, because the loop's last await already delivered the third
        // failure.
        assertEquals("block_voucher", voucherError(viewModel.failureEvent.value).data.event)

        // Cleared for the same reason, so the await below returns the status loaded after the
        // block.
        viewModel.statusEvent.value = null
        viewModel.loadRetailerVoucherStatus()
        assertTrue(await { viewModel.statusEvent.value }.blocked)
    }

    /** The error body the voucher screen reads from a refused redemption. */
    private fun voucherError(failure: Any?): VoucherErrorResponse =
        Gson().fromJson((failure as HttpException).response()!!.errorBody()!!.charStream(), VoucherErrorResponse::class.java)
}
