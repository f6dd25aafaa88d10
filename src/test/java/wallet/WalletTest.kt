package wallet

import android.view.View
import android.widget.TextView
import app.util.FormatUtils
import backend.BackendStandIn
import backend.recordWalletTransaction
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.walletmodule.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.velrerel.velrerel.platform.view.main.MainActivity
import shell.openFromMore
import shell.waitForStart
import start.StartApp
import start.await

/**
 * Job 55, the commerce wallet: opened from the nav bar's More menu, it
 * shows the balance the backend stand-in keeps (its ledger, moved by a payment made here), and a
 * transaction's details hide the order rows when the transaction belongs to no order; the
 * transactions list shows the ledger newest first and opens a transaction's details.
 */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun stopBackend() {
        StartApp.endProcess()
        backend.stop()
    }

    /** The app started as a launcher does; the wallet opened from the nav bar's More menu. */
    private fun openWallet(): Pair<FragmentActivity, NavController> {
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        openFromMore(activity, "Wallet")
        return activity to activity.navController()
    }

    @Test
    fun theWalletShowsTheBalanceTheServerKeeps() {
        // The seed ledger holds 250 - 120.5 + 75; an order paid from the wallet takes 4.5 more.
        recordWalletTransaction(backend.state, 1001, -4.5, "Order payment", "4510", "2026-12-10T10:00:00.000Z")

        val (activity, _) = openWallet()
        val balance = { activity.findViewById<TextView>(R.id.balanceTv)?.text?.toString().orEmpty() }
        await { balance().ifEmpty { null } }

        assertEquals(FormatUtils.formatPrice(200.0), balance())
    }

    @Test
    fun aTransactionWithNoOrderHidesTheOrderRows() {
        val (activity, navController) = openWallet()
        await { activity.findViewById<View>(R.id.balanceTv) }
        // The seed's cash back (the first transaction, id 1001 * 100 + 1) belongs to no order.
        navController.navigate(R.id.walletTransactionsDetailsFragment, android.os.Bundle().apply { putInt("transactionId", 100101) })
        val title = { activity.findViewById<TextView>(R.id.titleText)?.text?.toString().orEmpty() }
        await { title().ifEmpty { null } }

        assertEquals("Cash back", title())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.orderDetailsButton).visibility)
    }

    @Test
    fun theTransactionsListShowsTheLedgerNewestFirstAndOpensOne() {
        val (activity, _) = openWallet()
        await { activity.findViewById<View>(R.id.actionBtn) }.performClick()
        val firstRow = await { activity.findViewById<RecyclerView>(R.id.transactionsRecyclerview)?.getChildAt(0) }

        assertEquals("Refund", firstRow.findViewById<TextView>(R.id.reasonText).text.toString())
        firstRow.performClick()
        assertEquals("Refund", await { activity.findViewById<TextView>(R.id.titleText)?.text?.toString()?.ifEmpty { null } })
    }
}
