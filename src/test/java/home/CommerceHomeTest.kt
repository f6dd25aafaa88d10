package home

import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.velrerel.homemodule.platform.view.home.sections.dynamicbuttons.HomeDynamicButtonsAdapter
import com.velrerel.homemodule.platform.view.home.sections.lorleria.HomeLorleRiaAdapter
import app.prefs.AppPreferences
import backend.BackendStandIn
import backend.Order
import com.velrerel.basemodule.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartApp
import start.await

/**
 * Job 14, the commerce home screen (myApp://homeFragment): it lays out the page's sections in the
 * server's order and fills them from the backend stand-in: the current-orders tracker, the TV
 * banners, the catalogue sections, the running offers, the quick-access buttons (the catalogue's bundles,
 * new arrivals and reorder pages) and the most popular products.
 */
@RunWith(RobolectricTestRunner::class)
class CommerceHomeTest {
    private lateinit var backend: BackendStandIn
    private val context: Context = RuntimeEnvironment.getApplication()
    private val mobile = "01012345678"

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        val retailer = backend.state.retailerByMobile(mobile)!!
        AppPreferences(context).apply {
            setJwtToken(backend.issueToken(mobile))
            setUserType("retailers")
            setLoggedInUser(User(id = retailer.id))
        }
    }

    @After
    fun stopBackend() = backend.stop()

    private fun openHome(): FragmentActivity {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "home-test-device")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment.create(com.velrerel.velrerel.R.xml.nav_home)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.navigate(Uri.parse("myApp://homeFragment"))
        return activity
    }

    @Test
    fun theHomeShowsTheTrackerBannersAndSections() {
        val retailer = backend.state.retailerByMobile(mobile)!!
        backend.state.orders += Order(id = 9201, retailerId = retailer.id, status = "pending")
        val activity = openHome()
        val page = await { activity.findViewById<RecyclerView>(com.velrerel.velrerel.R.id.recycler_view)?.adapter as ConcatAdapter? }
        val banners = { (page.adapters.getOrNull(1) as? HomeLorleRiaAdapter)?.getBanners() }
        val tracker = await {
            activity.findViewById<TextView>(com.velrerel.velrerel.R.id.orders_title)?.text?.toString()
                ?.takeIf { it.isNotEmpty() && page.adapters.size == 6 && !banners().isNullOrEmpty() }
        }
        // the page's sections in the server's order (the payments card is for fintech retailers only)
        assertEquals(
            listOf("HomeOrderTrackingAdapter", "HomeLorleRiaAdapter", "HomeSectionsAdapter", "HomeOffersBannerAdapter", "HomeDynamicButtonsAdapter", "HomeRecommendedSkusAdapter"),
            page.adapters.map { it.javaClass.simpleName }
        )
        assertEquals("1 order(s) on the way", tracker)
        // the running TV campaigns, by priority
        assertEquals(listOf(3, 4), banners()!!.map { it.id })
        // the sections grid shows at the top; the page scrolls down to its last section
        val top = await { StartApp.viewTree(activity.window.decorView).takeIf { it.contains("\"Sections\"") } }
        val list = activity.findViewById<RecyclerView>(com.velrerel.velrerel.R.id.recycler_view)
        val tree = await {
            list.scrollToPosition(page.itemCount - 1)
            StartApp.viewTree(activity.window.decorView).takeIf { it.contains("\"Most popular\"") }
        }
        // the quick-access buttons are the catalogue's pages, drawn in their row
        val buttonsAt = page.adapters.takeWhile { it !is HomeDynamicButtonsAdapter }.sumOf { it.itemCount }
        val buttons = await {
            list.scrollToPosition(buttonsAt)
            StartApp.viewTree(activity.window.decorView).takeIf { it.contains("\"Quick reorder\"") }
        }
        listOf("Quick access", "Bundles", "New arrivals").forEach { assertTrue(it, buttons.contains("\"$it\"")) }
        assertTrue(top.isNotEmpty() && tree.isNotEmpty())
    }
}
