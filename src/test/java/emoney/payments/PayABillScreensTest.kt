package emoney.payments

import android.net.Uri
import android.widget.EditText
import androidx.fragment.app.Fragment
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.review.ReviewFragment
import com.velrerel.emoneymodule.platform.view.servicedetails.ServiceDetailsFragment
import com.velrerel.emoneymodule.platform.view.workflowreferenceinputs.WorkflowReferenceInputsFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 61 through its screens: the electricity service's one biller opens its one scheme by itself,
 * the customer number is enquired and the bill reviewed with the scheme's fee; back from the
 * reference step skips the biller (it showed nothing to choose) and lands on the service.
 */
@RunWith(RobolectricTestRunner::class)
class PayABillScreensTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun aBillIsEnquiredAndReviewedAndBackSkipsTheAutoSelectedBiller() {
        StartApp.signIn(backend.server, backend.mobile)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            activity.navController().navigate(Uri.parse("myApp://serviceDetailsFragment/2"))

            waitUntil(activity) { (screen() as? ServiceDetailsFragment)?.let { it.binding().brandsList.childCount == 1 && it.viewModel().eMoneyService.value != null } == true }
            (screen() as ServiceDetailsFragment).binding().brandsList.getChildAt(0).performClick()

            waitUntil(activity) { screen() is WorkflowReferenceInputsFragment }
            val references = screen() as WorkflowReferenceInputsFragment
            (references.binding().inputsContainer.getChildAt(0) as EditText).setText("123456789")
            references.binding().continueButton.performClick()

            waitUntil(activity) { (screen() as? ReviewFragment)?.binding()?.confirmButton?.isEnabled == true }
            assertEquals("303.0", (screen() as ReviewFragment).binding().totalText.text.toString())

            activity.onBackPressedDispatcher.onBackPressed()
            waitUntil(activity) { screen() is WorkflowReferenceInputsFragment }
            activity.onBackPressedDispatcher.onBackPressed()
            waitUntil(activity) { screen() is ServiceDetailsFragment }
            StartApp.settle(activity)
            assertEquals(R.id.serviceDetailsFragment, activity.navController().currentDestination?.id)
        } finally {
            StartApp.endProcess()
        }
    }
}
