/*
 * Covers the older cash request flow at three levels. The amount and review view models are built
 * by their factories on the backend context. The screens are reached from the collection row in
 * the running app. The collection date adapter is bound by hand on a plain parent view. View-model
 * results come from LiveData values awaited with await, and screen steps wait on the nav host's
 * top fragment. Booked cash-ins and the retailer's balance are read from the server state, and
 * collect applies the agent's collection to them.
 */
package emoney.cashin

import backend.cashIns
import backend.collect
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.request.ConfirmCashRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.cashRequestAmount.CashRequestAmountInputViewModel
import com.velrerel.emoneymodule.platform.view.cashRequestAmount.CashRequestAmountInputViewModelFactory
import com.velrerel.emoneymodule.platform.view.cashRequestReview.CashRequestReviewViewModel
import com.velrerel.emoneymodule.platform.view.cashRequestReview.CashRequestReviewViewModelFactory
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.velrerel.basemodule.models.emoney.response.CollectionDate
import com.velrerel.basemodule.models.emoney.response.CollectionDateOption
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.adapters.CollectionDateAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import com.velrerel.emoneymodule.databinding.FragmentCashRequestInputBinding
import com.velrerel.emoneymodule.platform.view.CashRequestFinalPageFragment
import com.velrerel.emoneymodule.platform.view.cashRequestAmount.CashRequestAmountInputFragment
import com.velrerel.emoneymodule.platform.view.cashRequestReview.CashRequestReviewFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import start.await
import emoney.home.EMoneyHomeScreens

/**
 * A cash request (job 69): the amount is reviewed with the collection fee for each date the agent
 * can come, the confirmation books the reviewed amount once, and the cash the agent collects
 * raises the balance (2,500). The screens' view models are built by their own factories; the
 * screens themselves, from the cash-in options, book a typed amount for the first date offered, which
 * the agent's collection adds to the balance; the final page shows the amount, fee and date.
 */
@RunWith(RobolectricTestRunner::class)
class CashRequestTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /**
     * Looked up again on each read, so balances compared before and after collect are current.
     */
    private val retailer get() = backend.server.state.retailerByMobile(backend.mobile)!!

    /**
     * Returns a new view model on every call, so each caller gets its own LiveData and no result
     * carries over between them.
     */
    private fun amountScreen() =
        CashRequestAmountInputViewModelFactory(backend.context).create(CashRequestAmountInputViewModel::class.java)

    /**
     * Also new per call; the duplicate-confirm check below relies on a second, separate instance.
     */
    private fun reviewScreen() =
        CashRequestReviewViewModelFactory(backend.context).create(CashRequestReviewViewModel::class.java)

    @Test
    fun aReviewedAmountIsBookedOnceForCollectionAndTheCollectedCashRaisesTheBalance() {
        // Digits are appended one at a time, like key presses, so amountText then reads "5000" and
        // is submitted as an Int.
        val amount = amountScreen()
        "5000".forEach { amount.appendAmount(it.toString()) }
        amount.submitReview(amount.amountText.value!!.toInt())
        val review = await { amount.reviewCashResponse.value }
        // The first offered date. Its reviewData holds the amount, the fee and the total: 5000, 1%
        // of it as 50.0, and 5050.0.
        val date = review.dates.first()
        assertEquals(listOf("5000", "50.0", "5050.0"), date.reviewData!!.map { it.value })

        // The review's nonce is sent with the amount and the chosen date key, which ties this
        // confirmation to that review.
        val confirm = ConfirmCashRequest(5000, date.key, null, review.cashInRequestNonce, null)
        val screen = reviewScreen()
        screen.confirmCashRequest(confirm, "SN-1", "1")
        val booked = await { screen.confirmResponse.value }
        // A 200 response that echoes the chosen date key means the collection was booked for that
        // date.
        assertEquals(200, booked.status)
        assertEquals(date.key, booked.date)

        // The same review cannot book a second collection.
        val again = reviewScreen()
        // The same request, with the same nonce, from a new view model. The server answers 422 and
        // still holds only one cash-in.
        again.confirmCashRequest(confirm, "SN-1", "2")
        assertEquals(422, await { again.confirmResponse.value }.status)
        val cashIn = backend.server.state.cashIns.cashIns.single()
        // Booking alone leaves the balance at 2,500; only the collection raises it, to 2,500 +
        // 5,000 = 7,500.
        assertEquals(2500.0, retailer.balance, 0.001)
        backend.server.state.collect(cashIn, retailer)
        assertEquals(7500.0, retailer.balance, 0.001)
    }

    @Test
    fun theCashCollectionScreensBookTheTypedAmountForTheChosenDate() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            // One NavHostFragment is expected; its last child fragment is the screen on top.
            val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            EMoneyHomeScreens.openCashInOptions(activity)
            waitUntil(activity) { activity.window.decorView.findViewWithTag<TextView>(PaymentMethodType.COLLECTION) != null }
            activity.window.decorView.findViewWithTag<TextView>(PaymentMethodType.COLLECTION).performClick()
            // Without a collection version set on the server, the collection row opens this older
            // amount screen.
            waitUntil(activity) { screen() is CashRequestAmountInputFragment }

            val amountScreen = screen() as CashRequestAmountInputFragment
            // binding() and viewModel() are cast to the concrete types this screen uses, to reach
            // its keypad, field and currency.
            val input = amountScreen.binding() as FragmentCashRequestInputBinding
            val currency = (amountScreen.viewModel() as CashRequestAmountInputViewModel).appCurrency
            // The on-screen keypad is pressed as 5, 0, 0, 0. The field must then show the amount
            // followed by the app currency.
            listOf(input.keyboardBinding.buttonFive, input.keyboardBinding.buttonZero, input.keyboardBinding.buttonZero,
                input.keyboardBinding.buttonZero).forEach { it.performClick() }
            assertEquals("5000 $currency", input.editText.text.toString())
            input.submitButton.performClick()

            // The review is taken as ready once its dates list has at least one row laid out;
            // Confirm then books the first date offered.
            waitUntil(activity) { ((screen() as? CashRequestReviewFragment)?.binding()?.rvCollectionDates?.childCount ?: 0) > 0 }
            val review = (screen() as CashRequestReviewFragment).binding()
            assertEquals("5000 $currency", review.tvAmount.text.toString())
            review.confirmButton.performClick()

            waitUntil(activity) { screen() is CashRequestFinalPageFragment }
            // Confirming books exactly one cash-in of 5000 with a fee of 50.0, which is 1% of the
            // amount.
            val cashIn = backend.server.state.cashIns.cashIns.single()
            assertEquals(5000 to 50.0, cashIn.amount to cashIn.fee)
            // The final page shows the amount, fee and date on screen.
            StartApp.settle(activity)
            val result = (screen() as CashRequestFinalPageFragment).binding()
            // The message is checked against the booked cash-in's own date, so the test does not
            // depend on which day the dates fall on.
            assertEquals("The agent collects 5000 with a fee of 50.0 on ${cashIn.date}.", result.messageText.text.toString())
            assertEquals(cashIn.date, result.dateText.text.toString())
            // The bottom edge in window coordinates: the y value from getLocationInWindow plus the
            // view's height.
            fun bottom(view: android.view.View) = IntArray(2).also(view::getLocationInWindow)[1] + view.height
            // Each text must be shown, laid out with a nonzero height, and end no lower than the
            // page root, so that it is not cut off below the page.
            listOf(result.messageText, result.dateText).forEach { assertTrue(it.isShown && it.height > 0 && bottom(it) <= bottom(result.root)) }
            backend.server.state.collect(cashIn, retailer)
            // The agent's collection adds 5,000 to the 2,500 balance.
            assertEquals(7500.0, retailer.balance, 0.001)
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun anAmountBelowTheCollectionMinimumIsRefusedWithTheEMoneyError() {
        val amount = amountScreen()
        // 50 is under the collection minimum of 100. The server's error arrives on errors as a
        // GeneralEMoneyErrorResponse, and no review is posted.
        amount.submitReview(50)
        val error = await { amount.errors.value } as GeneralEMoneyErrorResponse
        assertEquals("The amount must be between 100 and 50000.", error.message)
        assertEquals(null, amount.reviewCashResponse.value)
    }

    /**
     * The option chosen for a date stays chosen when the date's row is bound again (scrolled off and
     * back, a recycled row that is not checked), and the date is not reported a second time.
     */
    @Test
    fun aChosenCollectionOptionStaysChosenWhenItsRowIsBoundAgain() {
        val reported = mutableListOf<CollectionDate>()
        // The callback receives each date the adapter reports as selected; reported records them
        // so the test can count them.
        val adapter = CollectionDateAdapter { reported += it }
        val options = listOf(CollectionDateOption("morning", "Morning"), CollectionDateOption("evening", "Evening"))
        // Two dates that share the same two options, so one radio group layout serves both rows.
        adapter.submitList(listOf(
            CollectionDate("d7", "In 7 days", options, null, 20.0, null, null),
            CollectionDate("d14", "In 14 days", options, null, 40.0, null, null)))
        val parent = FrameLayout(backend.context)
        // Creates a new holder on every call and binds it, as when a recycled row, with nothing
        // checked, is attached to a position.
        fun bound(position: Int) = adapter.createViewHolder(parent, 0).also { adapter.bindViewHolder(it, position) }

        val row = bound(0)
        // Binding the first row selects its date, with the first option as the default choice.
        assertEquals("morning", adapter.getSelectedOptionKey())
        (row.itemView.findViewById<RadioGroup>(R.id.collectionDateOptionsGroup).getChildAt(1) as RadioButton).isChecked = true
        // Checking the second radio button changes the selected option key to evening.
        assertEquals("evening", adapter.getSelectedOptionKey())

        // Binding the other date and then a fresh holder for d7 must not reset the choice back to
        // the default morning.
        bound(1)
        bound(0)
        assertEquals("d7" to "evening", adapter.getSelectedDate()?.key to adapter.getSelectedOptionKey())
        // d7 is reported a single time; binding it again does not report it again.
        assertEquals(listOf("d7"), reported.map { it.key })
    }
}
