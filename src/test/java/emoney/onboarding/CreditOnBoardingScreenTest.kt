/*
 * Checks the credit onboarding dialog two ways: shown by the commerce home on its own for this
 * retailer, and opened by a deep link carrying the limit and grace days. Both tests find the
 * dialog among the host's children and its first page among the dialog's own children, then read
 * the page's data-binding views. The second test presses Check and Next, waiting each time for the
 * next button to appear. It ends with Go to credit reaching the credit destination.
 */
package emoney.onboarding

import android.net.Uri
import android.view.View
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.homemodule.R
import com.velrerel.homemodule.databinding.DialogCreditOnboardingMainBinding
import com.velrerel.homemodule.databinding.DialogCreditOnboardingScreenABinding
import com.velrerel.homemodule.platform.view.creditonboarding.CreditOnBoardingAFragment
import com.velrerel.homemodule.platform.view.creditonboarding.CreditOnBoardingDialog
import com.velrerel.velrerel.platform.view.main.MainActivity
import home.HomeTaps
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The commerce home's credit onboarding: a retailer whose credit line is not used yet sees it on the
 * home; myApp://creditOnBoardingDialog shows the credit limit and grace days on its first page; Check
 * and Next walk the pages, and Go to credit asks the server for the credit status: a retailer with a
 * credit line goes on to the credit page.
 */
@RunWith(RobolectricTestRunner::class)
class CreditOnBoardingScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun theHomeOpensTheOnboardingWithTheLimitOfAnUnusedLine() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            // Opens through HomeTaps.openHome rather than a direct launch; the test navigates
            // nowhere, so the dialog has to come from the home itself.
            val activity = HomeTaps.openHome()
            val host = host(activity)
            // Only a dialog with a created view counts, so a fragment still being added is
            // skipped.
            fun dialog() = host.childFragmentManager.fragments.filterIsInstance<CreditOnBoardingDialog>().firstOrNull { it.view != null }
            // The pages live in the dialog's own fragment manager, so the lookup goes one level
            // deeper and stays null until the dialog exists.
            fun pageA() = dialog()?.childFragmentManager?.fragments?.filterIsInstance<CreditOnBoardingAFragment>()?.firstOrNull { it.view != null }
            waitUntil(activity) { pageA() != null }

            // The limit must read 3000 exactly, with no thousands separator.
            assertEquals("3000", (pageA()!!.mViewDataBinding as DialogCreditOnboardingScreenABinding).creditLimitText.text.toString())
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun thePagesShowTheLimitAndGoToCreditOpensTheCreditOfARetailerWithACreditLine() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            // The path carries 5000 as the limit, 30 as the grace days and a third segment, grace;
            // the first page must echo the first two.
            activity.navController().navigate(Uri.parse("myApp://creditOnBoardingDialog/5000/30/grace"))
            fun dialog() = host.childFragmentManager.fragments.filterIsInstance<CreditOnBoardingDialog>().firstOrNull { it.view != null }
            fun pageA() = dialog()?.childFragmentManager?.fragments?.filterIsInstance<CreditOnBoardingAFragment>()?.firstOrNull { it.view != null }
            waitUntil(activity) { pageA() != null }

            val pageBinding = pageA()!!.mViewDataBinding as DialogCreditOnboardingScreenABinding
            assertEquals("5000", pageBinding.creditLimitText.text.toString())
            assertEquals("30", pageBinding.graceDaysText.text.toString())
            // The dialog's binding is taken once and reused for every button below, across page
            // changes.
            val binding = dialog()!!.binding<DialogCreditOnboardingMainBinding>()
            binding.checkBtn.performClick()
            // Each press is followed by a wait for the next button to turn visible, so no click
            // lands on a hidden button.
            waitUntil(activity) { binding.nextBtn.visibility == View.VISIBLE }
            binding.nextBtn.performClick()
            waitUntil(activity) { binding.goToCreditBtn.visibility == View.VISIBLE }
            // After Check and Next the pager is on its third page, index 2, where Go to credit
            // shows.
            assertEquals(2, binding.viewPager.currentItem)

            // The destination depends on the server's credit-status reply, so the next line polls
            // for it instead of asserting at once.
            binding.goToCreditBtn.performClick()
            waitUntil(activity) { activity.navController().currentDestination?.id == R.id.creditFragment }
            assertEquals(R.id.creditFragment, activity.navController().currentDestination?.id)
        } finally {
            StartApp.endProcess()
        }
    }
}
