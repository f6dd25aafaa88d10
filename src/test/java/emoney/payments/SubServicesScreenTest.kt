package emoney.payments

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ids.ResourceIds
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.velrerel.platform.view.main.MainActivity
import com.velrerel.emoneymodule.platform.view.subservices.SubServicesFragment
import com.velrerel.emoneymodule.platform.view.workflowtopup.WorkflowTopUpInputFragment
import emoney.home.EMoneyHomeScreens
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitUntil
import start.StartApp

/**
 * A mobile top-up (job 62) from the e-money home, by taps: the service lists its sub-services, the
 * prepaid recharge opens its biller, whose mobile recharge scheme is picked, the phone number is typed, 2,000 is refused for
 * the scheme's range (5 to 1,000), and 50 is reviewed, confirmed with the PIN and taken from the
 * balance of 2,500.
 */
@RunWith(RobolectricTestRunner::class)
class SubServicesScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    companion object {
        private fun screen(activity: MainActivity): Fragment? = host(activity).childFragmentManager.fragments.lastOrNull()

        /** From the e-money home, through the prepaid recharge's scheme and phone number, to the top-up's amount screen. */
        fun openTopUpAmount(activity: MainActivity): WorkflowTopUpInputFragment {
            fun screen() = screen(activity)
            EMoneyHomeScreens.tapService(activity, "Mobile top-up")

            fun rows() = (screen() as? SubServicesFragment)?.binding()?.subServicesList
            waitUntil(activity) { rows()?.childCount == 2 }
            val names = (0 until rows()!!.childCount).map { rows()!!.getChildAt(it).findViewById<TextView>(ResourceIds.tvSubServiceName).text.toString() }
            assertEquals(listOf("Prepaid recharge", "Vouchers"), names)
            rows()!!.getChildAt(0).performClick()

            val references = EMoneyHomeScreens.pickScheme(activity, "Mobile recharge")
            (references.binding().inputsContainer.getChildAt(0) as EditText).setText("01012345678")
            references.binding().continueButton.performClick()

            waitUntil(activity) { (screen() as? WorkflowTopUpInputFragment)?.view != null }
            return screen() as WorkflowTopUpInputFragment
        }

        /** Types [amount] on the top-up's amount screen, confirms its review with the PIN and waits for its final page. */
        fun payTopUp(activity: MainActivity, amount: WorkflowTopUpInputFragment, value: String, total: String) {
            amount.binding().etRefNum.setText(value)
            amount.binding().btnContinue.performClick()
            EMoneyHomeScreens.confirmReview(activity, "Mobile top-up", "Mobile recharge", "Total", total)
            EMoneyHomeScreens.typePin(activity, "2468")
            waitUntil(activity) { activity.navController().currentDestination?.id == R.id.workflowFinalPageFragment }
            assertEquals(R.id.workflowFinalPageFragment, activity.navController().currentDestination?.id)
        }
    }

    @Test
    fun aTopUpTypedOnItsAmountScreenIsPaidWithThePin() {
        try {
            val activity = EMoneyHomeScreens.start(backend.server, backend.mobile)
            val amount = openTopUpAmount(activity)
            amount.binding().etRefNum.requestFocus()
            amount.binding().etRefNum.setText("2000")
            amount.binding().btnContinue.performClick()
            StartApp.settle(activity)
            assertEquals("Enter an amount between 5 and 1000", amount.binding().tilMessage.error?.toString())
            payTopUp(activity, amount, "50", "50")
            assertEquals(2450.0, backend.server.state.retailerByMobile(backend.mobile)!!.balance, 0.001)
        } finally {
            StartApp.endProcess()
        }
    }
}
