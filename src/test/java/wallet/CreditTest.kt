package wallet

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import app.util.FormatUtils
import backend.BackendStandIn
import com.velrerel.credit.R
import com.velrerel.credit.platform.view.credit.balance.CreditDetailsBottomSheet
import com.velrerel.credit.platform.view.credit.transactions.CreditTransactionsAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * Job 56, the credit line: opened by its myApp://creditFragment link (or the nav bar's More menu), it shows the limit, the
 * balance left after the unpaid loans, the due payments and the history the backend stand-in keeps; a line never
 * used shows its offer card instead, and a retailer with no line is taken back.
 */
@RunWith(RobolectricTestRunner::class)
class CreditTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
    }

    private fun signIn(mobile: String) = StartApp.signIn(backend, mobile)

    @After
    fun stopBackend() {
        StartApp.endProcess()
        backend.stop()
    }

    /** The app started as a launcher does; the link opened in MainActivity's graph, from where the start routed. */
    private fun open(link: String): Pair<AppCompatActivity, NavController> {
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        val navController = activity.navController()
        before = navController.currentDestination?.id
        navController.navigate(Uri.parse(link))
        return activity to navController
    }
    private var before: Int? = null


    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString().orEmpty()

    /** A text of the bottom sheet the page shows over itself. */
    private fun AppCompatActivity.sheetText(id: Int): String? =
        supportFragmentManager.fragments.filterIsInstance<CreditDetailsBottomSheet>().firstOrNull()
            ?.view?.findViewById<TextView>(id)?.text?.toString()?.ifEmpty { null }

    @Test
    fun theCreditPageShowsTheLimitTheBalanceLeftTheDuePaymentsItsDetailsAndTheHistory() {
        signIn("01012345678")
        val (activity, _) = open("myApp://creditFragment")
        await { activity.text(R.id.balanceIntegerText).ifEmpty { null } }

        // A limit of 5000 less the unpaid loan of 1200; the paid loan no longer counts.
        assertEquals("3,800", activity.text(R.id.balanceIntegerText))
        assertEquals(".00", activity.text(R.id.balanceDecimalText))
        assertEquals(FormatUtils.formatPrice(5000.0), activity.text(R.id.maxCreditText))
        // The unpaid and the paid group, each with its one payment.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.paymentsList).adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.showAllPaymentsBtn).visibility)

        // The offer link opens the credit details sheet with the line's limit and minimum.
        activity.findViewById<View>(R.id.creditLinkTxt).performClick()
        val currency = AppPreferences(activity).getCurrency()
        assertEquals(FormatUtils.formatPrice(5000.0) + " " + currency, await { activity.sheetText(R.id.creditLimitValueTv) })
        assertEquals(FormatUtils.formatPrice(500.0) + " " + currency, activity.sheetText(R.id.creditMinValueTv))

        // The history: the two loans taken and the one repaid.
        activity.findViewById<View>(R.id.creditHistoryButton).performClick()
        val history = await { (activity.findViewById<RecyclerView>(R.id.transactionsRecyclerview)?.adapter as? CreditTransactionsAdapter)?.takeIf { it.data.isNotEmpty() } }
        assertEquals(3, history.data.size)
        // Each row shows its date, order and signed amount.
        val list = activity.findViewById<RecyclerView>(R.id.transactionsRecyclerview)
        StartApp.settle(activity)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val first = history.data[0]
        assertEquals(first.firstLabel, row.findViewById<TextView>(R.id.monthText).text.toString())
        assertEquals(first.secondLabel, row.findViewById<TextView>(R.id.dayText).text.toString())
        assertEquals(activity.getString(R.string.credit_order_number, first.orderId.toString()), row.findViewById<TextView>(R.id.orderText).text.toString())
        assertEquals(FormatUtils.formatPrice(first.amount) + " " + currency, row.findViewById<TextView>(R.id.amountText).text.toString())
        assertTrue(first.amount!! < 0)
    }

    @Test
    fun aCreditLineNeverUsedShowsItsOfferCard() {
        // Mona Hassan's line of 3000 has no loans yet.
        signIn("01055555555")
        // The More menu shows its Credit row to a retailer whose credit is in use (her e-money loans).
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        openFromMore(activity, "Credit")
        await { activity.text(R.id.subtitleText).ifEmpty { null } }

        assertEquals(FormatUtils.formatPrice(3000.0) + " " + AppPreferences(activity).getCurrency(), activity.text(R.id.subtitleText))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.creditAmountSection).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.creditCaseA).visibility)
    }

    @Test
    fun aRetailerWithNoCreditLineIsTakenBackFromThePage() {
        // Omar Said has no credit line: the page closes itself, back where the retailer was.
        signIn("01011111111")
        val (_, navController) = open("myApp://creditFragment")
        await { navController.currentDestination?.id?.takeIf { it != R.id.creditFragment } }

        assertEquals(before, navController.currentDestination?.id)
    }
}
