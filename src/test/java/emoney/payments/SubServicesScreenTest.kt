package emoney.payments

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ids.ResourceIds
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.review.ReviewFragment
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

    @Test
    fun aTopUpTypedOnItsAmountScreenIsPaidWithThePin() {
        try {
            val activity = EMoneyHomeScreens.start(backend.server, backend.mobile)
            val host = host(activity)
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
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
            val amount = screen() as WorkflowTopUpInputFragment
            amount.binding().etRefNum.requestFocus()
            amount.binding().etRefNum.setText("2000")
            amount.binding().btnContinue.performClick()
            StartApp.settle(activity)
            assertEquals("Enter an amount between 5 and 1000", amount.binding().tilMessage.error?.toString())
            amount.binding().etRefNum.setText("50")
            amount.binding().btnContinue.performClick()

            waitUntil(activity) { (screen() as? ReviewFragment)?.binding()?.confirmButton?.isEnabled == true }
            assertEquals("50.0", (screen() as ReviewFragment).binding().totalText.text.toString())
            (screen() as ReviewFragment).binding().confirmButton.performClick()
            EMoneyHomeScreens.typePin(activity, "2468")
            waitUntil(activity) { activity.navController().currentDestination?.id == R.id.workflowFinalPageFragment }
            assertEquals(R.id.workflowFinalPageFragment, activity.navController().currentDestination?.id)
            assertEquals(2450.0, backend.server.state.retailerByMobile(backend.mobile)!!.balance, 0.001)
        } finally {
            StartApp.endProcess()
        }
    }
}
