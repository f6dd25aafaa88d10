package cart

import com.velrerel.cartandcheckout.platform.view.referral.ReferralViewModel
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

    @Test
    fun theReferringRetailerIsKept() {
        val viewModel = submit("01055555555")

        assertTrue(await { viewModel.successEvent.value })
        assertEquals("01055555555", backend.state.retailerByMobile("01012345678")!!.referredBy)
        assertEquals(false, viewModel.loadingLiveData().value)
    }

    @Test
    fun anUnknownMobileIsRefusedWithTheServersMessage() {
        val viewModel = submit("01099999999")

        assertEquals("No other retailer has this mobile number.", await { viewModel.errorMessage.value })
        assertNull(backend.state.retailerByMobile("01012345678")!!.referredBy)
    }
}
