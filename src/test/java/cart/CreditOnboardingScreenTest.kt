package cart

import androidx.core.os.bundleOf
import backend.BackendStandIn
import backend.CREDIT_SWITCH_ONBOARDING
import com.velrerel.cartandcheckout.R
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 34: the pay-by-credit onboarding opened from checkout tells the server it has been seen, so
 * it is not offered again.
 */
@RunWith(RobolectricTestRunner::class)
class CreditOnboardingScreenTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    @Test
    fun theOnboardingOpenedFromCheckoutIsMarkedSeen() {
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        activity.navController().navigate(R.id.changePaymentToCreditOnboardingFragment, bundleOf("source" to "checkout"))
        val seen = { CREDIT_SWITCH_ONBOARDING in backend.state.retailerById(1001)!!.seenOnboarding }
        waitUntil(activity, seen)
        assertTrue(seen())
    }
}
