/*
 * Opens the delinquent warning sheet by deep link, waits for its compose content, taps the wallet
 * payment option and inspects the sheet's view model. Sign-in here passes no id, and the mobile
 * differs from the cash-in tests. The eligibility answer arrives through eligibilityEvent, and the
 * nav controller's current destination shows whether the sheet was left.
 */
package emoney.credit

import android.net.Uri
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.delinquentwarning.DelinquentWarningBottomSheet
import com.velrerel.emoneymodule.platform.view.delinquentwarning.DelinquentWarningViewModel
import com.velrerel.emoneymodule.platform.view.delinquentwarning.DelinquentWarningViewModelFactory
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.texts
import shell.tap
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The Instant Plus delinquent warning (job 74; myApp://delinquentWarningBottomSheet): the sheet
 * warns and offers to pay by digital wallet; the payment asks the server whether the retailer may
 * cash in by wallet, and a retailer the server does not let cash in stays on the warning.
 */
@RunWith(RobolectricTestRunner::class)
class DelinquentWarningScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01012345678")

    @Test
    fun payingByWalletAsksTheServerAndARetailerItRefusesStaysOnTheWarning() {
        StartApp.signIn(backend.server, backend.mobile)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            activity.navController().navigate(Uri.parse("myApp://delinquentWarningBottomSheet"))
            // Only a sheet that has a view counts, so one whose view is not yet created or already
            // gone is skipped.
            fun sheet() = host.childFragmentManager.fragments.filterIsInstance<DelinquentWarningBottomSheet>().firstOrNull { it.view != null }
            // Waits for the button's text and not just the sheet, because the compose texts appear
            // after the view does.
            waitUntil(activity) { sheet()?.let { "Pay by digital wallet" in texts(it.view as ComposeView) } == true }
            val page = sheet()!!.view as ComposeView
            assertTrue("You have overdue payments. Pay them to keep using your credit." in texts(page))

            tap(page, "Pay by digital wallet")
            // With the sheet as owner, ViewModelProvider returns the view model instance the sheet
            // already holds for this class, so the test sees the event raised by the tap.
            val viewModel = ViewModelProvider(sheet()!!, DelinquentWarningViewModelFactory(activity))[DelinquentWarningViewModel::class.java]
            // The event stays null until the server's eligibility answer arrives.
            waitUntil(activity) { viewModel.eligibilityEvent.value != null }
            assertEquals(false, viewModel.eligibilityEvent.value!!.digitalWallet.isEligible)
            // The current destination is still the sheet, so the refusal navigated nowhere.
            assertEquals(R.id.delinquentWarningBottomSheet, activity.navController().currentDestination?.id)
        } finally {
            StartApp.endProcess()
        }
    }
}
