package cart

import android.view.View
import android.widget.EditText
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.platform.view.referral.ReferralBottomSheetDialog
import com.velrerel.cartandcheckout.platform.view.referral.ReferralViewModel
import com.velrerel.velrerel.platform.view.main.MainActivity
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import com.velrerel.cartandcheckout.platform.view.referral.ReferralViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/** Job 32: the referral the retailer enters after its first order is the one the server keeps. */
@RunWith(RobolectricTestRunner::class)
class ReferralTest : CartTestSupport() {

    private fun submit(mobile: String) = ReferralViewModelFactory(context).create(ReferralViewModel::class.java)
        .also { it.submitReferral(mobile) }

    /**
     * From the home (whose settings say the retailer has placed no order yet), the first order's success
     * page asks who referred the retailer; the mobile typed there is the one the server keeps.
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
            sheet()!!.findViewById<EditText>(R.id.mobileInput).setText("01055555555")
            sheet()!!.findViewById<View>(R.id.submitButton).performClick()
            waitUntil(activity) { backend.state.retailerByMobile("01012345678")!!.referredBy != null && sheet() == null }
            assertEquals("01055555555", backend.state.retailerByMobile("01012345678")!!.referredBy)
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun anUnknownMobileIsRefusedWithTheServersMessage() {
        val viewModel = submit("01099999999")

        assertEquals("No other retailer has this mobile number.", await { viewModel.errorMessage.value })
        assertNull(backend.state.retailerByMobile("01012345678")!!.referredBy)
    }
}
