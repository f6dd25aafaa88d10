package emoney.payments

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import auth.AuthScreens.host
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.WalletTransferSettings
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.basemodule.models.emoney.workflow.WalletTransferCashInWorkFlow
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentTransferWalletCashBinding
import com.velrerel.emoneymodule.platform.view.cashtransferwallet.TransferWalletCashInFragment
import com.velrerel.emoneymodule.platform.view.workflowresult.WorkflowFinalPageFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import shell.waitForStart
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
 * one gives the amount back. The cash-in dialog shows the transfer code and its confirm opens the
 * final page.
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
    fun aCashInConfirmedForTheCustomersWalletSucceeds() {
        val (viewModel, transaction) = submit()
        viewModel.confirmCashIn(transaction)
        assertEquals("success", (await { viewModel.successEvent.value } as TransactionDetails).status)
        assertEquals(2198.5, balance, 0.001)
    }

    @Test
    fun theCashInDialogShowsTheTransferCodeAndConfirmOpensTheFinalPage() {
        StartApp.signIn(backend.server, backend.mobile)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            val details = submit().first.detailsEvent.value as TransactionDetails
            activity.navController().navigate(
                R.id.transferWalletCashInFragment,
                bundleOf(
                    "transactionDetails" to details,
                    "selling_scheme" to DalreRo(id = 13, arabicName = "Wallet cash-in", min = 1, max = 5000),
                    "workFlow" to WalletTransferCashInWorkFlow(),
                    "transferSettings" to WalletTransferSettings(details.ussd.orEmpty(), details.timeoutInSeconds ?: 30),
                )
            )
            waitUntil(activity) { screen() is TransferWalletCashInFragment }
            val dialog = (screen() as TransferWalletCashInFragment).binding<FragmentTransferWalletCashBinding>()
            assertEquals(details.ussd.orEmpty(), dialog.tvCode.text.toString())
            dialog.btnConfirm.performClick()

            waitUntil(activity) { screen() is WorkflowFinalPageFragment }
            assertEquals("success", (screen()!!.requireArguments().getParcelable<TransactionDetails>("transactionDetails"))!!.status)
            assertEquals(2198.5, balance, 0.001)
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
