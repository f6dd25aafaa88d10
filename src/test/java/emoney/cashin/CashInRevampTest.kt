/*
 * Runs the revamped collection flow in the app. Each test goes through openAmountScreen, which
 * sets the retailer's collection version on the server, signs in, opens the collection row from
 * the cash-in options, and hands the block the activity, a function for the top screen, and the
 * amount fragment. The amount field is a ComposeView, so text is entered through its SetText
 * semantics action and read back with the shell's node and text helpers. The tests then assert
 * against the review sheet, the limit error in the view model, the dates sheet, or the date
 * selection kept across a trip to PIN creation, and the server's cash-in list shows what was
 * booked.
 */
package emoney.cashin

import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.cashIns
import backend.collect
import app.ids.StringIds
import cashin.AmountLimitStatus
import com.velrerel.emoneymodule.platform.view.cashin.collectiondates.CashInCollectionDatesBottomSheet
import java.time.LocalDate
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import com.velrerel.emoneymodule.core.domain.cashrequest.models.CollectionDateSelection
import com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp.CashInRevampFragment
import com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp.CashInRevampFragmentDirections
import com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp.review.CashInReviewBottomSheet
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageFragment
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.nodes
import shell.texts
import shell.tap
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import emoney.home.EMoneyHomeScreens

/**
 * The revamped cash collection (jobs 69, 71): a retailer on collection version V1.1 opens the
 * cash-in amount screen from the cash-in options, types 5,000, confirms the review the server
 * priced (with its 1% fee) for the default date, and the agent's collection of the booked cash-in
 * raises the balance (2,500) by it. An amount under the method's minimum shows its limit message and
 * keeps Confirm off; a valid one's date Edit opens the collection dates.
 */
@RunWith(RobolectricTestRunner::class)
class CashInRevampTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /**
     * Looked up again on each read, so the balance checked after collect is current.
     */
    private val retailer get() = backend.server.state.retailerByMobile(backend.mobile)!!

    /**
     * Uses the first semantics node that accepts SetText, so it relies on the amount input being
     * the first editable node in the view. The action replaces the field's text with the given
     * string.
     */
    private fun type(view: ComposeView, text: String) =
        nodes(view).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    private fun openAmountScreen(block: (MainActivity, () -> Fragment?, CashInRevampFragment) -> Unit) {
        // Set before sign-in. With this version the collection row opens CashInRevampFragment,
        // whereas CashRequestTest, which leaves it unset, reaches CashRequestAmountInputFragment
        // from the same row.
        backend.server.state.cashIns.collectionVersions[retailer.id] = "V1.1"
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            EMoneyHomeScreens.openCashInOptions(activity)
            waitUntil(activity) { activity.window.decorView.findViewWithTag<TextView>(PaymentMethodType.COLLECTION) != null }
            activity.window.decorView.findViewWithTag<TextView>(PaymentMethodType.COLLECTION).performClick()
            // The wait is for the fragment's view, not just the fragment, so binding() and the
            // compose field can be read at once. settle then lets pending UI work finish before
            // the block starts.
            waitUntil(activity) { (screen() as? CashInRevampFragment)?.view != null }
            StartApp.settle(activity)
            // ::screen is passed rather than a fragment, because the top screen changes as each
            // test navigates.
            block(activity, ::screen, screen() as CashInRevampFragment)
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun theTypedAmountIsReviewedWithItsFeeAndBookedForCollection() = openAmountScreen { activity, screen, amountScreen ->
        val field = amountScreen.binding().composeView
        // 5000 at the 1% fee gives 50, so the review should total 5,050.
        type(field, "5000")
        StartApp.settle(activity)
        tap(field, "Confirm")

        waitUntil(activity) { (screen() as? CashInReviewBottomSheet)?.view != null }
        val review = screen()!!.view as ComposeView
        StartApp.settle(activity)
        // The sheet's texts are cut to start at "Total" with the last entry dropped, leaving
        // label, value and currency triples: 5,000 + 50 = 5,050 EGP.
        assertEquals(listOf("Total", "5,050", "EGP", "Amount", "5,000", "EGP", "Fees", "50", "EGP"), texts(review).dropWhile { it != "Total" }.dropLast(1))
        tap(review, "Confirm")

        // Confirming the review opens NormeTecPageFragment and must leave exactly one cash-in,
        // priced 5000 with a fee of 50.0.
        waitUntil(activity) { screen() is NormeTecPageFragment }
        val cashIn = backend.server.state.cashIns.cashIns.single()
        assertEquals(5000 to 50.0, cashIn.amount to cashIn.fee)
        // The agent's collection adds the amount and not the fee: 2,500 + 5,000 = 7,500.
        backend.server.state.collect(cashIn, retailer)
        assertEquals(7500.0, retailer.balance, 0.001)
    }

    @Test
    fun anAmountBelowTheMinimumShowsTheLimitAndAValidOnesDateEditOpens() = openAmountScreen { activity, screen, amountScreen ->
        val field = amountScreen.binding().composeView
        type(field, "50")
        StartApp.settle(activity)
        // The error state carries the use case and the format arguments. The expected message is
        // rebuilt from the same string resource and must appear among the field's texts.
        val error = amountScreen.viewModel().amountErrorState.value!!
        assertEquals(AmountLimitStatus.BELOW_MINIMUM, error.useCase)
        assertTrue(texts(field).toString(), activity.getString(error.index, error.amount, error.currency) in texts(field))
        // canSubmit is the view model's check that keeps Confirm off for this amount.
        assertFalse(amountScreen.viewModel().canSubmit())

        // A valid amount replaces the rejected one so that the date row with its Edit action is
        // offered.
        type(field, "5000")
        StartApp.settle(activity)
        // The Edit node is found by its string resource text, resolved through the activity.
        tap(field, activity.getString(StringIds.edit))
        waitUntil(activity) { (screen() as? CashInCollectionDatesBottomSheet)?.view != null }
        StartApp.settle(activity)
        // The dates sheet must list tomorrow's date, in the yyyy-MM-dd form that
        // LocalDate.toString gives.
        assertTrue(LocalDate.now().plusDays(1).toString() in texts(screen()!!.view as ComposeView))
        // Opening the dates books nothing on the server.
        assertEquals(0, backend.server.state.cashIns.cashIns.size)
    }

    /** A date picked on the dates sheet stays picked when the amount screen comes back from the PIN creation. */
    @Test
    fun aPickedCollectionDateStaysWhenTheAmountScreenComesBack() = openAmountScreen { activity, screen, amountScreen ->
        val picked = LocalDate.now().plusDays(2).toString()
        // Delivers the same fragment result the dates sheet would send, under its request key and
        // bundle key, on the amount screen's parent fragment manager. The date is two days ahead,
        // so it differs from tomorrow's default.
        amountScreen.parentFragmentManager.setFragmentResult("result_collection_date",
            bundleOf("key_collection_date_selection" to CollectionDateSelection(picked, picked, null, null)))
        StartApp.settle(activity)
        // Navigating to PIN creation takes the amount screen off the top. Popping back restores
        // it, and its view model must still hold the picked date.
        activity.navController().navigate(CashInRevampFragmentDirections.toCreatePinFragment(PinOperation.INSTANT_CASH_IN))
        waitUntil(activity) { screen() !is CashInRevampFragment }
        activity.navController().popBackStack()
        waitUntil(activity) { (screen() as? CashInRevampFragment)?.view != null }
        StartApp.settle(activity)
        // collectionDateKey must equal the picked ISO date, since the selection was built with
        // that date as its key.
        assertEquals(picked, (screen() as CashInRevampFragment).viewModel().collectionDateSelection.value?.collectionDateKey)
    }
}
