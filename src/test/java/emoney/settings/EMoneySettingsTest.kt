/*
 * Tests the e-money settings screen through its view model and in the running app. bookCollection
 * books a cash collection with the cash-request amount and review view models, so the server has
 * an order to report. With nothing booked, the settings view model gets a 404 and no order. The
 * screen tests sign in, open the settings destination and check three things: the nearest-order
 * row, the terms page's arguments, and the change-PIN path from PIN entry, through the code the
 * server sent, to the PIN-created page.
 */
package emoney.settings

import android.widget.TextView
import auth.AuthScreens.host
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.settings.EMoneySettingsFragment
import com.velrerel.emoneymodule.platform.view.termsAndConditions.TermsAndConditionsFragment
import com.velrerel.basemodule.models.emoney.TermsAndConditions
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import com.velrerel.basemodule.models.emoney.request.ConfirmCashRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.cashRequestAmount.CashRequestAmountInputViewModel
import com.velrerel.emoneymodule.platform.view.cashRequestAmount.CashRequestAmountInputViewModelFactory
import com.velrerel.emoneymodule.platform.view.cashRequestReview.CashRequestReviewViewModel
import com.velrerel.emoneymodule.platform.view.cashRequestReview.CashRequestReviewViewModelFactory
import com.velrerel.emoneymodule.platform.view.settings.EMoneySettingsViewModel
import com.velrerel.emoneymodule.platform.view.settings.EMoneySettingsViewModelFactory
import android.view.View
import android.widget.EditText
import backend.eMoneyAccount
import com.velrerel.emoneymodule.databinding.FragmentPinCreateBinding
import com.velrerel.emoneymodule.platform.view.host.EMoneyHostFragment
import com.velrerel.emoneymodule.platform.view.pincode.create.CreatePinFragment
import com.velrerel.emoneymodule.platform.view.pincode.otp.PinOtpFragment
import com.velrerel.emoneymodule.platform.view.pincode.pincreatedsuccessful.PinCreatedSuccessfulFragment
import emoney.home.EMoneyHomeScreens
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import start.await

/**
 * E-money settings (job 83): the screen shows the retailer's nearest collection order (a cash
 * request it booked), and its terms action opens the e-money terms. The screen's view model is
 * built by its own factory.
 */
@RunWith(RobolectricTestRunner::class)
class EMoneySettingsTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /**
     * Each call builds a fresh view model, so no state carries over between calls.
     */
    private fun settings() = EMoneySettingsViewModelFactory(backend.context).create(EMoneySettingsViewModel::class.java)

    /** Books a cash collection of [amount] through the cash request screens; gives its date. */
    private fun bookCollection(amount: Int): String {
        val input = CashRequestAmountInputViewModelFactory(backend.context).create(CashRequestAmountInputViewModel::class.java)
        input.submitReview(amount)
        // The review gives both the dates that can be booked and a nonce.
        val review = await { input.reviewCashResponse.value }
        // The first date in the map is the one booked, and its key is what the settings screen is
        // expected to show.
        val date = review.dates.first().key
        val confirm = CashRequestReviewViewModelFactory(backend.context).create(CashRequestReviewViewModel::class.java)
        // The nonce from the review is passed back, which ties this confirmation to that review.
        // The two other fields are left null.
        confirm.confirmCashRequest(ConfirmCashRequest(amount, date, null, review.cashInRequestNonce, null), "SN-1", "1")
        // Waits until the confirmation arrives, so the order exists before the caller reads it.
        await { confirm.confirmResponse.value }
        return date
    }

    @Test
    fun withNoCollectionBookedNoOrderIsShown() {
        val screen = settings()
        screen.loadNearestCollectionOrder()
        // The error must be an HttpException with code 404. Any other error type makes the cast
        // fail.
        assertEquals(404, (await { screen.errorLiveData.value } as HttpException).code())
        assertNull(screen.cashInOrderEvent.value)
    }

    @Test
    fun theSettingsScreenShowsTheNearestCollectionOrder() {
        // The collection is booked before sign-in and launch, so the order already exists when the
        // screen opens.
        val date = bookCollection(3000)
        try {
            StartApp.signIn(backend.server, backend.mobile)
            val activity = StartApp.launchMainActivity()
            waitForStart(activity)
            val host = host(activity)
            // The e-money host's settings action.
            host.navController.navigate(R.id.eMoneySettingsFragment)
            fun screen() = host.childFragmentManager.fragments.lastOrNull() as? EMoneySettingsFragment
            // Waits until the amount text is filled in, because the screen loads the order after
            // it opens.
            waitUntil(activity) { screen()?.view?.findViewById<TextView>(R.id.nearestOrderAmountText)?.text?.isNotEmpty() == true }
            val row = screen()!!.requireView()
            // The amount is shown with its currency. The date text must equal the key taken from
            // the review's dates.
            assertEquals("3000 EGP", row.findViewById<TextView>(R.id.nearestOrderAmountText).text.toString())
            assertEquals(date, row.findViewById<TextView>(R.id.nearestOrderDateText).text.toString())
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun theTermsActionOpensTheEMoneyTerms() {
        try {
            StartApp.signIn(backend.server, backend.mobile)
            val activity = StartApp.launchMainActivity()
            waitForStart(activity)
            val host = host(activity)
            host.navController.navigate(R.id.eMoneySettingsFragment)
            // The settings screen must be the last fragment before its terms button is tapped.
            waitUntil(activity) { host.childFragmentManager.fragments.lastOrNull() is EMoneySettingsFragment }
            (host.childFragmentManager.fragments.last() as EMoneySettingsFragment).binding().termsButton.performClick()
            waitUntil(activity) { host.childFragmentManager.fragments.lastOrNull() is TermsAndConditionsFragment }
            // The terms arrive as a parcelable argument under "termsAndConditions". A missing
            // argument fails at !!.
            val terms = host.childFragmentManager.fragments.last().requireArguments().getParcelable<TermsAndConditions>("termsAndConditions")!!
            assertEquals("E-money terms and conditions", terms.title)
            assertEquals(3, terms.items!!.size)
        } finally {
            StartApp.endProcess()
        }
    }

    /**
     * Changing the PIN by taps (jobs 58, 60): the e-money host's settings, Change PIN, the new PIN typed
     * twice and the code the server sent; the PIN-created page then shows in the screen's place, with
     * no dialog box of its own over it, and the server holds the new PIN.
     */
    @Test
    fun aPinChangedFromTheSettingsShowsThePinCreatedPage() {
        try {
            val activity = EMoneyHomeScreens.start(backend.server, backend.mobile)
            val host = host(activity)
            // Only fragments that currently have a view count as the screen.
            fun screen() = host.childFragmentManager.fragments.lastOrNull { it.view != null }
            // Exactly one e-money host fragment must exist. Its settings button opens the settings
            // screen.
            host.childFragmentManager.fragments.filterIsInstance<EMoneyHostFragment>().single().binding().settingsButton.performClick()
            waitUntil(activity) { screen() is EMoneySettingsFragment }
            (screen() as EMoneySettingsFragment).binding().changePinButton.performClick()

            waitUntil(activity) { screen() is CreatePinFragment }
            val create = (screen() as CreatePinFragment).binding() as FragmentPinCreateBinding
            // The same PIN is typed in both fields so that the confirmation matches.
            create.edtPin.setText("1357")
            create.edtConfirmPin.setText("1357")
            create.btnConfirm.performClick()
            waitUntil(activity) { screen() is PinOtpFragment }
            // Uses the last code the server sent to this mobile. Typing it is the only step: no
            // button is pressed before the wait below.
            screen()!!.requireView().findViewById<EditText>(R.id.otpView).setText(backend.server.lastOtpSentTo(backend.mobile))

            waitUntil(activity) { screen() is PinCreatedSuccessfulFragment }
            val page = screen() as PinCreatedSuccessfulFragment
            // Lets pending work run, so a dialog would have appeared by now if the page opened
            // one.
            StartApp.settle(activity)
            assertNull(page.dialog)
            assertTrue(page.requireView().findViewById<View>(R.id.successMessageText).isShown)
            // The server's account for this retailer now holds the new PIN.
            assertEquals("1357", backend.server.state.eMoneyAccount(backend.server.state.retailerByMobile(backend.mobile)!!).pin)
        } finally {
            StartApp.endProcess()
        }
    }
}
