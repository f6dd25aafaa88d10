package emoney.wallet

import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.transactions.DigitalWalletRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.digitalwallet.otp.DigitalWalletOtpViewModel
import com.velrerel.emoneymodule.platform.view.digitalwallet.otp.DigitalWalletOtpViewModelFactory
import com.velrerel.emoneymodule.platform.view.digitalwallet.waitingconfirmationdialog.WaitingConfirmationViewModel
import com.velrerel.emoneymodule.platform.view.digitalwallet.waitingconfirmationdialog.WaitingConfirmationViewModelFactory
import com.velrerel.emoneymodule.platform.view.review.ReviewViewModel
import com.velrerel.emoneymodule.platform.view.review.ReviewViewModelFactory
import backend.walletCollections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * Job 65: the retailer (balance 2,500) collects 200 from a customer's Meeza wallet (scheme 15): the
 * review asks the wallet for a trial capture, which texts the customer a code; the OTP screen's
 * view model confirms with that code and the waiting dialog's polls the status until the amount is
 * in the retailer's balance.
 */
@RunWith(RobolectricTestRunner::class)
class WalletCollectionTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private val customer = "01012345678"
    private val balance get() = backend.server.state.retailerByMobile(backend.mobile)!!.balance

    /** The code the customer's wallet was texted after the review's trial capture of [amount]. */
    private fun captureTrial(amount: Int): String {
        val review = ReviewViewModelFactory(backend.context).create(ReviewViewModel::class.java)
        review.captureTrialTransaction(15, amount, customer)
        return await { backend.server.state.sentSms.lastOrNull { it.mobile == customer }?.code }
    }

    private fun confirm(code: String): DigitalWalletOtpViewModel =
        DigitalWalletOtpViewModelFactory(backend.context).create(DigitalWalletOtpViewModel::class.java).apply {
            confirmTransaction(15, DigitalWalletRequest(customer, 200, code), "SN-1", "1")
        }

    @Test
    fun theCustomersCodeConfirmsTheCollectionWhichTheStatusPollSettlesIntoTheBalance() {
        val otp = confirm(captureTrial(200))
        val pending = await { otp.getTransactionDetails().value }
        assertEquals("pending", pending.status)
        assertEquals(2500.0, balance, 0.001)

        val waiting = WaitingConfirmationViewModelFactory(backend.context).create(WaitingConfirmationViewModel::class.java)
        waiting.requestTransactionDetails(pending.transactionId!!)
        assertEquals("success", (await { waiting.detailsLiveData.value } as TransactionDetails).status)
        assertEquals(2700.0, balance, 0.001)
    }

    @Test
    fun aWrongCodeIsShownOnTheOtpScreenAndCollectsNothing() {
        val code = captureTrial(200)
        val otp = confirm(if (code == "111111") "222222" else "111111")
        await { otp.getUiState().takeIf { it.isHasError } }
        assertEquals("The code is not the one sent to the customer.", otp.getUiState().errorMessage)
        assertNull(otp.getTransactionDetails().value)
        assertTrue(backend.server.state.walletCollections.collections.isEmpty())
        assertEquals(2500.0, balance, 0.001)
    }
}
