package marketplace

import android.app.Activity
import androidx.compose.ui.platform.ComposeView
import androidx.core.net.toUri
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.marketplace.platform.view.home.MarketPlaceHomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 41 on screen: the Marketplace tab's home (myApp://marketPlaceHomeFragment) asks for the
 * marketplace page and shows the retailer's tabs, the search bar, the intro banner and the page's
 * components with the content the backend stand-in sent: the sellers first, the marketplace
 * sections further down.
 */
// A tall screen: the page's list composes only the components in view.
@Config(qualifiers = "w411dp-h2400dp")
@RunWith(RobolectricTestRunner::class)
class MarketplaceHomeScreenTest {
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

    private fun screen(activity: Activity) = host(activity).childFragmentManager.fragments.lastOrNull() as? MarketPlaceHomeFragment

    /** The texts the page shows, in the order of its semantics tree. */
    private fun texts(activity: Activity) = texts(screen(activity)?.view?.findViewById<ComposeView>(com.velrerel.basemodule.R.id.composeView))

    @Test
    fun theMarketplaceHomeShowsTheSellersThenTheSections() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate("myApp://marketPlaceHomeFragment?source=super_app".toUri())
        waitUntil(activity) { texts(activity).containsAll(listOf("Top sellers", "Delta Foods", "Shop by section", "Beverages")) }

        val shown = texts(activity)
        assertEquals(listOf("Home", "Commerce", "MarketPlace"), shown.take(3))
        assertTrue(shown.toString(), shown.containsAll(listOf("Search for products or sellers", "Nile Grains", "Cairo Beverages Co.", "Dairy")))
        assertTrue(shown.toString(), shown.indexOf("Top sellers") < shown.indexOf("Shop by section"))
        // The super-app home's page is not this one.
        assertTrue(shown.toString(), "Payments" !in shown && "Bundles" !in shown)
    }
}
