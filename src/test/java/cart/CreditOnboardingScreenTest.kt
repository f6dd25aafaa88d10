package cart

import backend.CREDIT_SWITCH_ONBOARDING
import com.velrerel.cartandcheckout.databinding.FragmentOrderSuccessBinding
import com.velrerel.cartandcheckout.platform.view.OrderSuccessFragment
import com.velrerel.cartandcheckout.platform.view.handshakeonboarding.ChangePaymentToCreditOnboardingFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.velrerel.cartandcheckout.databinding.FragmentChangePaymentToCreditOnboardingBinding
import com.velrerel.cartandcheckout.platform.view.cart.CartFragment
import shell.tap
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 34 from checkout: the invoice of a retailer with a credit line offers paying with credit; a cash
 * order's success page goes on to the pay-by-credit onboarding (the server offers it with the order),
 * which tells the server it has been seen, so it is not offered again; its Close ends the checkout
 * on the cart.
 */
@RunWith(RobolectricTestRunner::class)
class CreditOnboardingScreenTest : CartTestSupport() {

    @After
    fun endProcess() = StartApp.endProcess()

    @Test
    fun theOnboardingOpenedFromCheckoutIsMarkedSeen() {
        StartApp.signIn(backend, "01012345678")
        putWaterInCart()
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        val host = placeOrderFromBar(activity)

        (host.childFragmentManager.fragments.last() as OrderSuccessFragment).getBinding<FragmentOrderSuccessBinding>().continueButton.performClick()
        waitUntil(activity) { host.childFragmentManager.fragments.lastOrNull() is ChangePaymentToCreditOnboardingFragment }
        val seen = { CREDIT_SWITCH_ONBOARDING in backend.state.retailerById(1001)!!.seenOnboarding }
        waitUntil(activity, seen)
        assertTrue(seen())

        // Its Close ends the checkout on the cart the order came from.
        val onboarding = host.childFragmentManager.fragments.last() as ChangePaymentToCreditOnboardingFragment
        tap(onboarding.getBinding<FragmentChangePaymentToCreditOnboardingBinding>().onboardingView, "Close")
        waitUntil(activity) { host.childFragmentManager.fragments.lastOrNull() is CartFragment }
        assertTrue(host.childFragmentManager.fragments.last() is CartFragment)
    }
}
