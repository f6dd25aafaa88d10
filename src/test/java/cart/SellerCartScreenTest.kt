/*
 * Drives the cart page for a retailer whose only cart is seller 11's single carton, added at the
 * catalogue's 216 but expected on screen at the server's 199. The first test finds the seller page
 * among CartFragment's children inside the nav host, raises the quantity with the add button, and
 * then checks both the server's seller cart and the page's total. The second test taps checkout
 * below the seller's minimum of 500 and reads the validation sheet's arguments. Each test signs in
 * before it and ends the app process after it. Screen lookups are lambdas, so every poll reads
 * them again.
 */
package cart

import androidx.core.net.toUri
import androidx.navigation.fragment.NavHostFragment
import backend.sellerCarts
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.databinding.FragmentSellerCartBinding
import com.velrerel.cartandcheckout.platform.view.cart.CartFragment
import com.velrerel.cartandcheckout.platform.view.cart.seller.SellerCartFragment
import com.velrerel.cartandcheckout.platform.view.cart.seller.sheet.SellerCartValidationBottomSheet
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import start.await

/**
 * Job 33 through the cart page: a marketplace seller's cart opens as its own page, priced by the
 * server at the seller's price (the product page's 199 for Delta Foods' cola carton, not the catalogue's 216),
 * and a quantity raised on it is written to the seller's cart and totalled.
 */
@RunWith(RobolectricTestRunner::class)
class SellerCartScreenTest : CartTestSupport() {

    @Before
    fun storeSession() {
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun endProcess() = StartApp.endProcess()

    @Test
    fun theSellersPageShowsItsCartAndTotalsARaisedQuantity() {
        // One carton at the catalogue's 216, tied to seller 11. The page is expected to show the
        // seller's 199 instead, so the total proves the server priced it.
        addToCart(101, 1011, 216.0, 1, sellerId = 11, sellerName = "Delta Foods")

        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        // The cart is reached by deep link rather than from the home's bar.
        activity.navController().navigate("myApp://cartFragment".toUri())
        // Returns null until both the cart fragment and its seller child page exist, so waits can
        // poll it from the start.
        val page = {
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments
                .filterIsInstance<CartFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<SellerCartFragment>()?.firstOrNull()
        }
        val total = { page()?.getBinding<FragmentSellerCartBinding>()?.confirmCartOrderBinding?.totalPriceText?.text?.toString().orEmpty() }
        // Waits for both the server-priced total and the add button, because tapping before the
        // product row is drawn would find no view.
        waitUntil(activity) { total().startsWith("199") && page()!!.requireView().all().any { it.id == R.id.addImv } }

        page()!!.requireView().all().first { it.id == R.id.addImv }.performClick()
        // await keeps polling while the lambda returns null. takeIf holds it at null until the
        // server cart has quantity 2, so the assertion sees the settled list: one line, product
        // 101.
        assertEquals(listOf(101 to 2), await {
            sellerCarts(backend.state.data, retailerId)[11]?.map { it.productId to it.quantity }?.takeIf { it.single().second == 2 }
        })
        // 2 × 199 = 398. The total follows the server write, so it needs its own wait.
        waitUntil(activity) { total().startsWith("398") }
        assertTrue(total(), total().startsWith("398"))
        // The confirm bar sits below the cart's products, not over them.
        page()!!.getBinding<FragmentSellerCartBinding>().let { assertTrue(it.confirmCartOrderBinding.root.top >= it.sellerLandingView.bottom) }
    }

    /** Below the seller's minimum (199 of 500), checking out opens the sheet that says what is missing. */
    @Test
    fun aCartBelowTheSellersMinimumShowsWhatIsMissing() {
        addToCart(101, 1011, 216.0, 1, sellerId = 11, sellerName = "Delta Foods")

        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        activity.navController().navigate("myApp://cartFragment".toUri())
        val host = { activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single() }
        val page = {
            host().childFragmentManager.fragments.filterIsInstance<CartFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<SellerCartFragment>()?.firstOrNull()
        }
        val bar = { page()?.getBinding<FragmentSellerCartBinding>()?.confirmCartOrderBinding }
        // 199 is below the 500 minimum, which is the state the sheet is expected to report.
        waitUntil(activity) { bar()?.totalPriceText?.text?.startsWith("199") == true }

        bar()!!.checkoutButton.performClick()
        // The sheet is a child of the nav host, not of the seller page. takeIf waits for its view,
        // so its arguments are read only once it is shown.
        val sheet = { host().childFragmentManager.fragments.filterIsInstance<SellerCartValidationBottomSheet>().firstOrNull()?.takeIf { it.view != null } }
        waitUntil(activity) { sheet() != null }
        val validation = sheet()!!.requireArguments().getParcelable<com.velrerel.cartandcheckout.core.data.models.SellerValidationUIModel>("sellerCartValidation")!!
        // 500 is the seller's minimum, and false says the 199 cart does not reach it.
        assertEquals(listOf(500.0, false), listOf(validation.minTicketSize, validation.isMinTicketAchieved))
    }
}
