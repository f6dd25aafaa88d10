package cart

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import auth.AuthScreens.host
import com.velrerel.cartandcheckout.platform.view.OrderSuccessFragment
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.platform.view.referral.ReferralBottomSheetDialog
import com.velrerel.velrerel.platform.view.main.MainActivity
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 32: the referral the retailer enters after its first order is the one the server keeps. */
@RunWith(RobolectricTestRunner::class)
class ReferralTest : CartTestSupport() {

    /**
     * From the home (whose settings say the retailer has placed no order yet), the first order's success
     * page asks once who referred the retailer: a mobile no retailer has is refused, the one typed
     * next is the one the server keeps.
     */
    @Test
    fun theReferringRetailerIsKept() {
        StartApp.signIn(backend, "01012345678")
        try {
            putWaterInCart()
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            placeOrderFromBar(activity)
            val sheet = { activity.supportFragmentManager.fragments.filterIsInstance<ReferralBottomSheetDialog>().firstOrNull()?.view }
            waitUntil(activity) { sheet() != null }
            val error = { sheet()?.findViewById<TextView>(R.id.errorTxt)?.takeIf { it.isShown }?.text?.toString() }
            // A mobile no retailer has is refused with the server's message.
            sheet()!!.findViewById<EditText>(R.id.mobileInput).setText("01099999999")
            sheet()!!.findViewById<View>(R.id.submitButton).performClick()
            waitUntil(activity) { error() != null }
            assertEquals("No other retailer has this mobile number.", error())
            assertNull(backend.state.retailerByMobile("01012345678")!!.referredBy)
            sheet()!!.findViewById<EditText>(R.id.mobileInput).setText("01055555555")
            sheet()!!.findViewById<View>(R.id.submitButton).performClick()
            waitUntil(activity) { backend.state.retailerByMobile("01012345678")!!.referredBy != null && sheet() == null }
            assertEquals("01055555555", backend.state.retailerByMobile("01012345678")!!.referredBy)

            // Back on the success page after another screen, the sheet is not asked again.
            activity.navController().navigate(Uri.parse("myApp://profileFragment"))
            waitUntil(activity) { host(activity).childFragmentManager.fragments.lastOrNull() !is OrderSuccessFragment }
            activity.onBackPressed()
            waitUntil(activity) { (host(activity).childFragmentManager.fragments.lastOrNull() as? OrderSuccessFragment)?.view != null }
            assertNull(sheet())
        } finally {
            StartApp.endProcess()
        }
    }
}
