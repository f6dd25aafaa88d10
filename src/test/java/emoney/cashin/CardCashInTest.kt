/*
 * Calls the wallet data source and the card operation view model directly against the backend
 * rule's server, with no screens. The first test initiates a card operation, activates it through
 * the view model, and charges it on the server with pay. It then polls until the view model's
 * final event reports finished. The second test only initiates, and expects the server's HTTP
 * refusal. Both read the server's in-memory state to check what the calls left behind.
 */
package emoney.cashin

import backend.cashIns
import backend.pay
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletApiInterface
import com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet.ObveRexWalletRemoteDataSrcImpl
import com.velrerel.emoneymodule.platform.view.cashin.cmi.CMIOperationViewModel
import com.velrerel.emoneymodule.platform.view.cashin.cmi.CMIOperationViewModelFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * A top-up by card (job 72): a card payment of 500 is activated when the checkout form is
 * submitted, and once the card is charged the page's polling sees it finished with the balance
 * risen by 500. An amount outside the card's range is refused.
 */
@RunWith(RobolectricTestRunner::class)
class CardCashInTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /**
     * A getter rather than a stored value, so the retailer is looked up again on every read and
     * the balance compared after the charge is current.
     */
    private val retailer get() = backend.server.state.retailerByMobile(backend.mobile)!!
    /**
     * Built on the backend's API client for the wallet interface, and rebuilt on each access.
     */
    private val initiate get() = ObveRexWalletRemoteDataSrcImpl(backend.api(ObveRexWalletApiInterface::class.java))

    @Test
    fun aCardPaymentIsPolledUntilChargedAndRaisesTheBalance() {
        val started = runBlocking {
            // runBlocking is needed because initiateCashInOperation suspends; its result carries
            // the requestId used by the view model calls below.
            initiate.initiateCashInOperation(CashInOperationInitiateRequest(null, 500, "n-1", null, null), "SN-1", "1", "cmi")
        }
        val page = CMIOperationViewModelFactory(backend.context).create(CMIOperationViewModel::class.java)
        page.activateTransaction(started.requestId, "cmi")
        val operation = backend.server.state.cashIns.operations.single()
        // Activation completes asynchronously. await repeats the lambda until the server's
        // operation reports ACTIVE.
        await { operation.status.takeIf { it == "ACTIVE" } }

        val before = retailer.balance
        // The charge is applied on the server before polling starts, so the poll can see the
        // operation as paid.
        backend.server.state.pay(operation, retailer)
        page.pollTransaction(started.requestId, "cmi")
        // await returns only once finalPageEvent holds an event that isFinished; any earlier,
        // unfinished event is skipped.
        val done = await { page.finalPageEvent.value?.takeIf { it.isFinished() } }
        assertTrue(done.isSuccess())
        // The balance is a Double, hence the tolerance; it must have risen by exactly the 500
        // charged.
        assertEquals(before + 500, retailer.balance, 0.001)
    }

    @Test
    fun anAmountOutsideTheCardRangeIsRefused() {
        val refused = runCatching {
            runBlocking { initiate.initiateCashInOperation(CashInOperationInitiateRequest(null, 50, "n-1", null, null), "SN-1", "1", "cmi") }
        }
        // 50 is outside the card range, so the server answers with an error status, which Retrofit
        // raises as HttpException. The next line checks that nothing was stored.
        assertTrue(refused.exceptionOrNull() is retrofit2.HttpException)
        assertTrue(backend.server.state.cashIns.operations.isEmpty())
    }
}
