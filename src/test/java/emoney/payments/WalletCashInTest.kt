package emoney.payments

import android.widget.EditText
import androidx.fragment.app.Fragment
import auth.AuthScreens.host
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.emoneymodule.databinding.FragmentTransferWalletCashBinding
import com.velrerel.emoneymodule.platform.view.cashtransferwallet.TransferWalletCashInFragment
import com.velrerel.emoneymodule.platform.view.workflowresult.WorkflowFinalPageFragment
import com.velrerel.emoneymodule.platform.view.workflowinputamount.WorkflowTransferAmountInputFragment
import emoney.home.EMoneyHomeScreens
import shell.waitUntil
import start.StartApp
import com.velrerel.basemodule.models.emoney.transactions.WalletTransferRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.cashtransferwallet.TransferWalletViewModel
import com.velrerel.emoneymodule.platform.view.cashtransferwallet.TransferWalletViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Rule
import start.await
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 66: a customer's wallet cash-in at the shop (scheme 13) is confirmed at the shop, taking the
 * amount and its fee from the retailer's balance (2,500), then confirmed for the customer's wallet; a cancelled
 * one gives the amount back. From the e-money home, by taps: the wallet service's biller lists its
 * cash-in and cash-out, the cash-in of 300 to a customer's wallet number is reviewed with its fee and
 * confirmed with the PIN, and the dialog's confirm for the customer's wallet opens the final page.
 */
@RunWith(RobolectricTestRunner::class)
class WalletCashInTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private val balance get() = backend.server.state.retailerByMobile(backend.mobile)!!.balance

    /** Submits a 300 cash-in to the customer's wallet, as the cash-in screen does; its view model and transaction. */
    private fun submit(): Pair<TransferWalletViewModel, Long> {
        val viewModel = TransferWalletViewModelFactory(backend.context).create(TransferWalletViewModel::class.java)
        viewModel.submitTransaction(13, WalletTransferRequest("01012345678", 300), "SN-1", "1")
        val details = await { viewModel.detailsEvent.value } as TransactionDetails
        assertEquals(2198.5, balance, 0.001)
        return viewModel to details.transactionId!!
    }

    @Test
    fun aCashInTypedFromTheHomeIsConfirmedWithThePinAndForTheCustomersWallet() {
        try {
            val activity = EMoneyHomeScreens.start(backend.server, backend.mobile)
            val host = host(activity)
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            val references = EMoneyHomeScreens.openScheme(activity, "Wallet cash-in", "Wallet cash-in")
            (references.binding().inputsContainer.getChildAt(0) as EditText).setText("01012345678")
            references.binding().continueButton.performClick()

            waitUntil(activity) { (screen() as? WorkflowTransferAmountInputFragment)?.view != null }
            val amount = screen() as WorkflowTransferAmountInputFragment
            amount.binding().f.setText("300")
            amount.binding().a.performClick()
            EMoneyHomeScreens.confirmReview(activity, "Wallet cash-in", "Fees", "Total", "301.5")
            EMoneyHomeScreens.typePin(activity, "2468")

            // The shop's part is confirmed (300 and its fee taken); the dialog waits for the customer's wallet.
            waitUntil(activity) { (screen() as? TransferWalletCashInFragment)?.view != null }
            assertEquals(2198.5, balance, 0.001)
            (screen() as TransferWalletCashInFragment).binding<FragmentTransferWalletCashBinding>().btnConfirm.performClick()
            waitUntil(activity) { screen() is WorkflowFinalPageFragment }
            assertEquals("success", (screen()!!.requireArguments().getParcelable<TransactionDetails>("transactionDetails"))!!.status)
            assertEquals(2198.5, balance, 0.001)
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun aCashOutTypedFromTheHomeReachesTheFinalPageAndPaysTheRetailer() {
        try {
            val activity = EMoneyHomeScreens.start(backend.server, backend.mobile)
            fun screen(): Fragment? = host(activity).childFragmentManager.fragments.lastOrNull()
            val references = EMoneyHomeScreens.openScheme(activity, "Wallet cash-in", "Wallet cash-out")
            (references.binding().inputsContainer.getChildAt(0) as EditText).setText("01012345678")
            references.binding().continueButton.performClick()
            waitUntil(activity) { (screen() as? WorkflowTransferAmountInputFragment)?.view != null }
            (screen() as WorkflowTransferAmountInputFragment).binding().f.setText("200")
            (screen() as WorkflowTransferAmountInputFragment).binding().a.performClick()
            EMoneyHomeScreens.confirmReview(activity, "Wallet cash-out", "Total", "200")
            EMoneyHomeScreens.typePin(activity, "2468")

            // The customer's wallet sends the 200 (no fee) to the retailer's balance.
            waitUntil(activity) { screen() is WorkflowFinalPageFragment }
            assertEquals("success", (screen()!!.requireArguments().getParcelable<TransactionDetails>("transactionDetails"))!!.status)
            assertEquals(2700.0, balance, 0.001)
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun aCancelledCashInGivesTheAmountBack() {
        val (viewModel, transaction) = submit()
        viewModel.cancelTransfer(transaction)
        assertEquals("failed", (await { viewModel.successEvent.value } as TransactionDetails).status)
        assertEquals(2500.0, balance, 0.001)
    }
}
