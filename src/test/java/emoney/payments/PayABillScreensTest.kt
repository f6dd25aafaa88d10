package emoney.payments

import android.widget.EditText
import androidx.fragment.app.Fragment
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.review.ReviewFragment
import com.velrerel.emoneymodule.platform.view.servicedetails.ServiceDetailsFragment
import com.velrerel.emoneymodule.platform.view.workflowreferenceinputs.WorkflowReferenceInputsFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import emoney.home.EMoneyHomeScreens
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitUntil
import start.StartApp

/**
 * Job 61 from the e-money home, by taps: the electricity service's one biller opens its one scheme
 * by itself; an unknown customer number is refused on the reference screen; a bill of 2,600 (2,626
 * with its fee) is reviewed, and confirmed with the PIN the server refuses it for the balance of
 * 2,500, which the review shows; back at the reference, the bill of 300 is paid with the PIN
 * (303 with its fee) and its final page opens.
 */
@RunWith(RobolectricTestRunner::class)
class PayABillScreensTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private val balance get() = backend.server.state.retailerByMobile(backend.mobile)!!.balance

    @Test
    fun twoBillsReviewedAndConfirmedWithThePinOneOverTheBalanceRefused() {
        try {
            val activity = EMoneyHomeScreens.start(backend.server, backend.mobile)
            val host = host(activity)
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            EMoneyHomeScreens.tapService(activity, "Electricity bills")

            waitUntil(activity) { (screen() as? ServiceDetailsFragment)?.let { it.binding().brandsList.childCount == 1 && it.viewModel().eMoneyService.value != null } == true }
            (screen() as ServiceDetailsFragment).binding().brandsList.getChildAt(0).performClick()

            waitUntil(activity) { screen() is WorkflowReferenceInputsFragment }
            val references = screen() as WorkflowReferenceInputsFragment
            fun enquire(number: String) {
                (references.binding().inputsContainer.getChildAt(0) as EditText).setText(number)
                references.binding().continueButton.performClick()
            }
            enquire("111111111")
            waitUntil(activity) { references.binding().errorText.text.isNotEmpty() }
            assertEquals("No bill was found for this customer number.", references.binding().errorText.text.toString())

            fun confirmWithThePin(total: String) {
                EMoneyHomeScreens.confirmReview(activity, "Electricity bills", "Electricity bill", "Fees", "Total", total)
                EMoneyHomeScreens.typePin(activity, "2468")
            }
            enquire("987654321")
            confirmWithThePin("2,626")
            waitUntil(activity) { (screen() as? ReviewFragment)?.binding()?.warningText?.text?.startsWith("Your balance of") == true }
            assertEquals("Your balance of 2500.0 does not cover this payment of 2626.0.", (screen() as ReviewFragment).binding().warningText.text.toString())
            assertEquals(2500.0, balance, 0.001)

            activity.onBackPressedDispatcher.onBackPressed()
            waitUntil(activity) { screen() is WorkflowReferenceInputsFragment }
            enquire("123456789")
            confirmWithThePin("303")
            waitUntil(activity) { activity.navController().currentDestination?.id == R.id.workflowFinalPageFragment }
            assertEquals(R.id.workflowFinalPageFragment, activity.navController().currentDestination?.id)
            assertEquals(2197.0, balance, 0.001)
        } finally {
            StartApp.endProcess()
        }
    }
}
