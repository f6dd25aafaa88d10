package marketplace

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.cart.firestore.FirestoreCartDataSource
import app.prefs.AppPreferences
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.marketplace.platform.view.cytavia.sellerskudiscounts.SellerSkuDiscountsFragment
import com.velrerel.marketplace.platform.view.home.MarketPlaceHomeFragment
import com.velrerel.marketplace.platform.view.sellerlanding.SellerLandingFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shell.all
import shell.nodes
import shell.tap
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * A seller tapped on the marketplace home opens its store page (SellerLandingFragment), which shows
 * the seller, its discounted SKUs and the sections of its products, as the backend stand-in computed
 * them for that seller; each discounted SKU's "+" puts it in the seller's cart, which the footer sums.
 * A seller with more than two discounted SKUs offers "view all", which opens its discounts page
 * (SellerSkuDiscountsFragment) with all of them, counted.
 */
@Config(qualifiers = "w411dp-h2400dp")
@RunWith(RobolectricTestRunner::class)
class SellerLandingScreenTest {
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

    private fun top(activity: Activity): Fragment? = host(activity).childFragmentManager.fragments.lastOrNull()

    private fun page(activity: Activity) = top(activity)?.view?.findViewById<ComposeView>(com.velrerel.basemodule.R.id.composeView)

    /** The discounts header's round "view all" button (an icon beside the header's texts), if shown. */
    private fun viewAll(activity: Activity) = nodes(page(activity)).firstOrNull { node ->
        SemanticsActions.OnClick in node.config && all(node).none { texts(it).isNotEmpty() } &&
            node.parent?.children.orEmpty().any { sibling -> all(sibling).any { "Marketplace discounts" in texts(it) } }
    }

    /** The product names [list] shows, laid out whole. */
    private fun names(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(com.velrerel.talabatbase.R.id.productsAdapterName).text.toString()
        }
    }

    /** Starts the app, opens the marketplace home and taps [seller] there. */
    private fun openSeller(seller: String): Activity {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate("myApp://marketPlaceHomeFragment?source=super_app".toUri())
        waitUntil(activity) { seller in texts(page(activity)) }
        tap(page(activity), seller)
        return activity
    }

    @Test
    fun aSellerFromTheMarketplaceHomeShowsItsDiscountsAndSections() {
        // The marketplace flag stored on, as for a marketplace retailer: MainActivity starts the carts listener with it.
        AppPreferences(RuntimeEnvironment.getApplication()).setMarketPlaceEnabled(true)
        val activity = openSeller("Delta Foods")

        waitUntil(activity) { top(activity) is SellerLandingFragment && texts(page(activity)).containsAll(listOf("Snacks", "Marketplace discounts")) }
        val shown = texts(page(activity))
        assertTrue(shown.toString(), shown.containsAll(listOf("Delta Foods", "Marketplace discounts", "Sections", "Snacks")))
        // Only the sections this seller's products are in.
        assertTrue(shown.toString(), "Dairy" !in shown)

        val list = { top(activity)?.view?.findViewById<RecyclerView>(homepage.HomepageViewIds.productsRecyclerView) }
        waitUntil(activity) { (list()?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Cola 330ml can", "Mineral water 1.5L"), names(list()!!))
        // Two discounted SKUs: no "view all".
        assertEquals(null, viewAll(activity))

        // "+" on each product in turn: both go into the seller's cart and the footer sums both.
        val add = { row: Int -> list()!!.getChildAt(row).findViewById<View>(com.velrerel.talabatbase.R.id.productsAdapterAdd).performClick() }
        add(0)
        waitUntil(activity) { "199.0 ج.م" in texts(page(activity)) }
        add(1)
        val cart = { runBlocking { FirestoreCartDataSource().getSellerCartProducts(1001, 11) } }
        waitUntil(activity) { cart().size == 2 && "2 products" in texts(page(activity)) }
        assertEquals(listOf(101 to 1, 102 to 1), cart().map { it.id to it.quantity }.sortedBy { it.first })
        // The footer's button: the cart's value (199.0 + 35.0) and its count.
        assertTrue(texts(page(activity)).toString(), texts(page(activity)).containsAll(listOf("234.0 ج.م", "2 products")))
    }

    @Test
    fun viewAllOpensAllOfASellersDiscounts() {
        val activity = openSeller("Nile Grains")
        val list = { top(activity)?.view?.findViewById<RecyclerView>(homepage.HomepageViewIds.productsRecyclerView) }
        waitUntil(activity) { top(activity) is SellerLandingFragment && (list()?.adapter?.itemCount ?: 0) == 3 && viewAll(activity) != null }
        assertEquals(listOf("Full cream milk 1L", "Rice 5kg", "Potato chips 40g"), names(list()!!))

        viewAll(activity)!!.config[SemanticsActions.OnClick].action!!.invoke()
        val discounts = { (top(activity) as? SellerSkuDiscountsFragment)?.view }
        val shown = { discounts()?.findViewById<RecyclerView>(com.velrerel.marketplace.R.id.discountList) }
        waitUntil(activity) { (shown()?.adapter?.itemCount ?: 0) == 3 }
        assertEquals(listOf("Full cream milk 1L", "Rice 5kg", "Potato chips 40g"), names(shown()!!))
        assertEquals("3 discounted products", discounts()!!.findViewById<TextView>(com.velrerel.marketplace.R.id.titleText).text.toString())
    }

    @Test
    fun aSellerTheBackendDoesNotKnowClosesItsPage() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        val nav = host(activity).navController
        nav.navigate("myApp://marketPlaceHomeFragment?source=super_app".toUri())
        waitUntil(activity) { top(activity) is MarketPlaceHomeFragment }
        // The sections come back with no seller: the page goes back to where it was opened from.
        nav.navigate("myApp://sellerLandingFragment?sellerId=999&source=home".toUri())
        waitUntil(activity) { top(activity) is MarketPlaceHomeFragment && nav.currentDestination?.id != com.velrerel.marketplace.R.id.sellerLandingFragment }
        assertEquals(com.velrerel.marketplace.R.id.marketPlaceHomeFragment, nav.currentDestination?.id)
    }
}
