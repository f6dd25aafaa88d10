package shell

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import app.settings3.OnboardingUtils
import auth.AuthScreens
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.emoneymodule.platform.view.servicedetails.ServiceDetailsFragment
import com.velrerel.loyalty.platform.view.LoyaltyFragment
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
import org.robolectric.annotation.Config
import start.StartApp

/**
 * The super-app home on screen: a retailer whose settings give the super-app signs in from the
 * start and lands on the super-app home, with the nav bar under it and the retailer's top tabs over
 * the skeleton's components with the content the backend stand-in sent (the payment services, then
 * the sections, the loyalty card with the retailer's points). The retailer has the marketplace, so the tab row,
 * swiped on (four tabs scroll), shows the MarketPlace tab, which opens the marketplace home. A payment service opens
 * its billers, the loyalty card the loyalty screen.
 */
@RunWith(RobolectricTestRunner::class)
// A tall phone: the banners, payment services and sections show at once.
@Config(qualifiers = "h1200dp")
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

    /** The top tabs' row: the innermost scrollable node that holds the Commerce tab. */
    private fun tabRow(activity: Activity): SemanticsNode {
        fun row(node: SemanticsNode): SemanticsNode? = node.children.firstNotNullOfOrNull(::row)
            ?: node.takeIf { SemanticsActions.ScrollBy in it.config && all(it).any { n -> "Commerce" in texts(n) } }
        return nodes(page(activity)).firstNotNullOf(::row)
    }

    /** Swipes the tab row with a finger from its right end to its left. */
    private fun swipeTabs(activity: Activity) {
        val view = page(activity)!!
        val row = tabRow(activity).boundsInRoot
        val time = SystemClock.uptimeMillis()
        val xs = (0..10).map { row.right - 10 - it * (row.width - 20) / 10 }
        xs.forEachIndexed { i, x ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 16L * i, action, x, row.center.y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 16L * xs.size, MotionEvent.ACTION_UP, xs.last(), row.center.y, 0))
    }

    /** The tab labels the row shows. */
    private fun tabs(activity: Activity) = all(tabRow(activity)).flatMap { texts(it) }

    @Test
    fun theHomeShowsTheTabsOverThePaymentServicesAndSectionsAndTheMarketPlaceTabOpensTheMarketplaceHome() {
        val activity = AuthScreens.signIn(backend, "01055555555")
        waitUntil(activity) { texts(activity).containsAll(listOf("Payments", "Mobile top-up", "Sections")) }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.navBar).visibility)
        assertTrue(activity.findViewById<View>(R.id.homeTab).isSelected)
        val shown = texts(activity)
        assertEquals(listOf("Home", "Commerce", "Payment"), tabs(activity))
        // "Payments" is the payment services' title, under the tabs.
        assertTrue(shown.toString(), shown.indexOf("Payment") < shown.indexOf("Payments"))
        assertTrue(shown.toString(), shown.indexOf("Payments") < shown.indexOf("Sections"))
        assertTrue(shown.toString(), shown.containsAll(listOf("Mobile top-up", "Electricity bills", "Beverages", "Dairy")))

        // A payment service opens its billers, as on the e-money home; back returns to the home.
        tap(page(activity), "Mobile top-up")
        waitUntil(activity) { screen(activity) is ServiceDetailsFragment }
        activity.onBackPressed()
        waitUntil(activity) { "Mobile top-up" in texts(activity) }

        // The loyalty card shows the retailer's points and opens the loyalty screen.
        waitUntil(activity) { "Loyalty points" in texts(activity) }
        assertTrue(texts(activity).toString(), " 300 points" in texts(activity))
        tap(page(activity), "Loyalty points")
        waitUntil(activity) { screen(activity) is LoyaltyFragment }
        assertTrue(screen(activity) is LoyaltyFragment)
        activity.onBackPressed()
        waitUntil(activity) { "Mobile top-up" in texts(activity) }

        // Four tabs are wider than the screen: the row is swiped on to the last.
        swipeTabs(activity)
        waitUntil(activity) { "MarketPlace" in tabs(activity) }
        assertEquals(tabs(activity).toString(), "MarketPlace", tabs(activity).last())

        tap(page(activity), "MarketPlace")
        waitUntil(activity) { screen(activity) is MarketPlaceHomeFragment }
        assertTrue(screen(activity) is MarketPlaceHomeFragment)
        assertTrue(activity.findViewById<View>(R.id.homeTab).isSelected)
    }
}
