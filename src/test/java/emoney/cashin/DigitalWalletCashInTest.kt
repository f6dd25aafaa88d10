/*
 * Exercises the wallet top-up through view models alone, with no activity. The amount view model
 * starts the operation, the operation dialog's view model polls it, and the numbers view model
 * lists the saved wallets. Each view model comes from its factory with the backend's context, and
 * start.await blocks until a LiveData value appears. Order matters: the request id from initiation
 * feeds both polls, and the server's pay sits between the first poll, which must report
 * unfinished, and the second, which must report success.
 */
package emoney.cashin

import backend.cashIns
import backend.pay
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount.PaymentMethodCashInAmountViewModel
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount.PaymentMethodCashInAmountViewModelFactory
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.DWCashInOperationViewModel
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.DWCashInOperationViewModelFactory
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.walletnumbers.DigitalWalletNumberViewModel
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.walletnumbers.DigitalWalletNumbersViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * A top-up from the retailer's own digital wallet (job 70): 300 from wallet 01012345678 starts a
 * pending operation; the operation dialog's polling sees it finished once the wallet app approves,
 * the balance has risen by 300, and the number is listed for the next top-up.
 */
@RunWith(RobolectricTestRunner::class)
class DigitalWalletCashInTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /**
     * A getter, so every use looks the retailer up again on the server state.
     */
    private val retailer get() = backend.server.state.retailerByMobile(backend.mobile)!!

    @Test
    fun aWalletTopUpIsPolledUntilApprovedAndRaisesTheBalance() {
        val amount = PaymentMethodCashInAmountViewModelFactory(backend.context).create(PaymentMethodCashInAmountViewModel::class.java)
        // Selects the digital wallet method on the view model before the initiate call that
        // follows.
        amount.setPaymentMethod(PaymentMethod("upg_digital_wallet", PaymentMethodType.DIGITAL_WALLET, "Digital wallet", ""), null)
        // The first request field, 01012345678, is the number expected back in the wallet list at
        // the end.
        amount.initiateCashIn(CashInOperationInitiateRequest("01012345678", 300, "n-1", null, null), "SN-1", "1")
        val started = await { amount.cashInInitiate.value }

        val dialog = DWCashInOperationViewModelFactory(backend.context).create(DWCashInOperationViewModel::class.java)
        // requestId!! makes the test fail at once if initiation returned no id.
        dialog.pollDwCashIn(started.requestId!!)
        // Before the server pays, the poll must come back not finished.
        assertFalse(await { dialog.pollResult.value }.isFinished())

        val before = retailer.balance
        backend.server.state.pay(backend.server.state.cashIns.operations.single(), retailer)
        dialog.pollDwCashIn(started.requestId!!)
        // pollResult may still hold the earlier unfinished value, so takeIf keeps waiting until a
        // finished result arrives.
        val approved = await { dialog.pollResult.value?.takeIf { it.isFinished() } }
        assertTrue(approved.isSuccess())
        assertEquals(before + 300, retailer.balance, 0.001)

        val numbers = DigitalWalletNumbersViewModelFactory(backend.context).create(DigitalWalletNumberViewModel::class.java)
        numbers.loadWallets()
        // Only wallet numbers are compared, so the list must hold exactly this one number and
        // nothing else.
        assertEquals(listOf("01012345678"), await { numbers.wallets.value }.map { it.walletNumber })
    }
}
