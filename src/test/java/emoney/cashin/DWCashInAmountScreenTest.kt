/*
 * Drives the amount screen directly through the navigation controller, then checks the fake
 * backend's state. The test signs in, launches the main activity, and navigates to the amount
 * screen with the wallet number and configurations as arguments. It then types a refused amount
 * and an accepted one, and checks the single cash-in operation that the confirm click creates.
 * Paying that operation on the server lets the operation dialog move on to the final page, and the
 * retailer's balance is compared before and after. StartApp.endProcess runs in finally, so a
 * failed assertion still tears the app down.
 */
package emoney.cashin

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.cashIns
import backend.pay
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.domain.cashrequest.model.DigitalWalletConfigurations
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount.DWCashInAmountFragment
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.cashinoperation.DWCashInOperationDialogFragment
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.finalpage.UpgWalletFinalPageFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The wallet amount screen of job 70 (DWCashInAmountFragment, its nav graph destination with the
 * wallet number and the wallet's range): 20 is refused below the minimum, 300 starts the
 * operation, and once the wallet app approves the balance has risen by 300.
 */
@RunWith(RobolectricTestRunner::class)
class DWCashInAmountScreenTest {
    /**
     * The rule supplies the fake server and the mobile number that the sign-in and the retailer
     * lookup both use.
     */
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun anAmountBelowTheRangeIsRefusedAndTheApprovedTopUpRaisesTheBalance() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        // The balance is read from this one reference before and after the server's pay, so the
        // test expects pay to update this retailer in place.
        val retailer = backend.server.state.retailerByMobile(backend.mobile)!!
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            // The last fragment in the nav host's child manager is taken as the shown screen; the
            // later check for DWCashInOperationDialogFragment relies on dialogs being counted here
            // too.
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            val range = DigitalWalletConfigurations(50, 10000, false, false, 2, "01[0-9]{9}", null)
            activity.navController().navigate(R.id.dWCashInAmountFragment, bundleOf("wallet_number" to "01012345678", "configurations" to range))
            // Waits for the view and not just the fragment, because binding() is read right after.
            waitUntil(activity) { (screen() as? DWCashInAmountFragment)?.view != null }
            val amount = screen() as DWCashInAmountFragment

            amount.binding().amountInput.setText("20")
            // Settling lets the amount's validation run before the error visibility and the
            // confirm state are checked.
            StartApp.settle(activity)
            assertEquals(View.VISIBLE, amount.binding().errorText.visibility)
            assertFalse(amount.binding().confirmText.isEnabled)

            amount.binding().amountInput.setText("300")
            // Polls until validation enables confirm rather than asserting at once, since the new
            // text is checked asynchronously.
            waitUntil(activity) { amount.binding().confirmText.isEnabled }
            amount.binding().confirmText.performClick()

            waitUntil(activity) { screen() is DWCashInOperationDialogFragment }
            // The balance is read only after the operation exists and before pay, so the expected
            // rise is exactly the 300 of this operation.
            val before = retailer.balance
            val operation = backend.server.state.cashIns.operations.single()
            // Pairing reference with amount checks both in one assertion: the wallet number given
            // in the navigation arguments becomes the operation's reference.
            assertEquals("01012345678" to 300, operation.reference to operation.amount)
            backend.server.state.pay(operation, retailer)
            // Advances six seconds of fake time on the main looper so the dialog's polling runs
            // after the pay and can see the operation approved.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            waitUntil(activity) { screen() is UpgWalletFinalPageFragment }
            // The balance is a double, so it is compared with a 0.001 tolerance.
            assertEquals(before + 300, retailer.balance, 0.001)
        } finally {
            StartApp.endProcess()
        }
    }
}
