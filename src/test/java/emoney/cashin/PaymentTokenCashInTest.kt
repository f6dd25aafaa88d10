/*
 * Covers the token top-up without screens. The remote data source initiates the operation against
 * the fake API, the options view model finds it as the active transaction, and the token view
 * model polls it. The token and request id from initiation must match what the options view model
 * reports, which ties those two paths together. The server then pays the single operation, and a
 * second poll reports success with the final amount.
 */
package emoney.cashin

import backend.cashIns
import backend.pay
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletApiInterface
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletRemoteDataSrcImpl
import com.velrerel.emoneymodule.platform.view.cashin.chaabicash.token.PaymentMethodTokenViewModel
import com.velrerel.emoneymodule.platform.view.cashin.chaabicash.token.PaymentMethodTokenViewModelFactory
import com.velrerel.emoneymodule.platform.view.cashin.options.CashInOptionsViewModel
import com.velrerel.emoneymodule.platform.view.cashin.options.CashInOptionsViewModelFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * A top-up by payment token at a cash network (job 73): the token for 1,000 stays the active
 * transaction until it is paid at the network; the token page's polling then sees it finished and
 * the balance has risen by the amount.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentTokenCashInTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private val retailer get() = backend.server.state.retailerByMobile(backend.mobile)!!

    @Test
    fun aTokenPaidAtTheCashNetworkTopsUpTheBalance() {
        // Built straight on the backend's API proxy rather than through a view model, so
        // initiation can be called from runBlocking and return its result directly.
        val initiate = ObveRexWalletRemoteDataSrcImpl(backend.api(ObveRexWalletApiInterface::class.java))
        val token = runBlocking {
            // No wallet number this time: the first request field is null, and the method key
            // "chaabi_cash" is passed last.
            initiate.initiateCashInOperation(CashInOperationInitiateRequest(null, 1000, "n-1", null, null), "SN-1", "1", "chaabi_cash")
        }

        val options = CashInOptionsViewModelFactory(backend.context).create(CashInOptionsViewModel::class.java)
        // Uses the same method key as the initiation, so the lookup finds that operation.
        options.fetchActiveCashInTransaction("chaabi_cash")
        val active = await { options.activeCashInTransaction.value }
        assertEquals(token.token, active.token)
        assertEquals(token.requestId, active.requestId)

        val page = PaymentMethodTokenViewModelFactory(backend.context).create(PaymentMethodTokenViewModel::class.java)
        page.pollTransaction(active.requestId, "chaabi_cash")
        assertFalse(await { page.paymentResult.value }.isFinished())

        val before = retailer.balance
        backend.server.state.pay(backend.server.state.cashIns.operations.single(), retailer)
        // Clears the earlier unfinished result so the await below cannot return it; the takeIf
        // guards against the same thing.
        page.paymentResult.value = null
        page.pollTransaction(active.requestId, "chaabi_cash")
        val paid = await { page.paymentResult.value?.takeIf { it.isFinished() } }
        assertTrue(paid.isSuccess())
        // finalAmount is a nullable double, so it is unwrapped and compared as 1000.0 with a
        // tolerance.
        assertEquals(1000.0, paid.cashInDetails!!.finalAmount!!, 0.001)
        assertEquals(before + 1000, retailer.balance, 0.001)
    }
}
