package shell

import android.app.Activity
import androidx.compose.ui.platform.ComposeView
import app.settings3.OnboardingUtils
import auth.AuthScreens
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.marketplace.platform.view.home.MarketPlaceHomeFragment
import com.velrerel.superapp.view.SuperAppHomeFragment
import com.velrerel.velrerel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartApp

/**
 * Job 13 on screen: a retailer whose settings give the super-app signs in from the start and lands
 * on the super-app home, with the nav bar under it and the retailer's top tabs (MarketPlace too,
 * as the retailer has the marketplace) over the skeleton's components with the content the
 * backend stand-in sent (the payment services, then the sections); the MarketPlace tab opens the
 * marketplace home.
 */
@RunWith(RobolectricTestRunner::class)
class SuperAppHomeScreenTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        StartApp.newProcess()
        // A first start: the country is chosen before signing in.
        OnboardingUtils.enabled = true
        backend = BackendStandIn.start()
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    private fun screen(activity: Activity) = host(activity).childFragmentManager.fragments.lastOrNull()

    private fun page(activity: Activity) =
        (screen(activity) as? SuperAppHomeFragment)?.view?.findViewById<ComposeView>(com.velrerel.basemodule.R.id.composeView)

    /** The texts the page shows, in the order of its semantics tree. */
    private fun texts(activity: Activity) = texts(page(activity))

    @Test
    fun theHomeShowsTheTabsOverThePaymentServicesAndSections() {
        val activity = AuthScreens.signIn(backend, "01055555555")
        waitUntil(activity) { texts(activity).containsAll(listOf("MarketPlace", "Payments", "Mobile top-up", "Sections")) }

        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.navBar).visibility)
        val shown = texts(activity)
        assertEquals(listOf("Home", "Commerce", "Payment", "MarketPlace"), shown.take(4))
        assertTrue(shown.toString(), shown.indexOf("Payments") < shown.indexOf("Sections"))
        assertTrue(shown.toString(), shown.containsAll(listOf("Mobile top-up", "Electricity bills", "Beverages", "Dairy")))

        tap(page(activity), "MarketPlace")
        waitUntil(activity) { screen(activity) is MarketPlaceHomeFragment }
        assertTrue(screen(activity) is MarketPlaceHomeFragment)
    }
}
