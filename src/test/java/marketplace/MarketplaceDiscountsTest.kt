/*
 * Opens the marketplace-wide discounts screen by destination id and checks its nested lists: an
 * outer list of sellers, where each row holds an inner list of that seller's products. Each
 * RecyclerView is measured and laid out by hand before its children are read, since only rows that
 * are laid out exist as child views. The test then clicks a product's add button and polls the
 * cart data source until that seller's cart holds the product.
 */
package marketplace

import android.app.Activity
import android.view.View
import app.cart.firestore.FirestoreCartDataSource
import app.prefs.AppPreferences
import auth.AuthScreens.host
import kotlinx.coroutines.runBlocking
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.velrerel.marketplace.R
import com.velrerel.marketplace.platform.view.cytavia.marketplaceskudiscounts.MarketPlaceSkuDiscountsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 47, marketplace-wide SKU discounts: the discounts screen (the marketplace home's
 * to_sku_discounts) lists each seller's discounted SKUs at the price the backend stand-in gives
 * them, seller by seller, under the offer's title; a product's "+" puts it in that seller's cart.
 */
@RunWith(RobolectricTestRunner::class)
class MarketplaceDiscountsTest {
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

    /**
     * Null until the discounts fragment is the host's top fragment.
     */
    private fun screen(activity: Activity) =
        host(activity).childFragmentManager.fragments.lastOrNull() as? MarketPlaceSkuDiscountsFragment

    /**
     * Reads the text of view [id] from each attached row; rows without that view are skipped, so
     * only laid-out rows that have it are listed.
     */
    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun theDiscountsScreenListsEachSellersDiscountedSkus() {
        // The marketplace flag stored on, as for a marketplace retailer: MainActivity starts the carts listener with it.
        AppPreferences(RuntimeEnvironment.getApplication()).setMarketPlaceEnabled(true)
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        // The source argument travels in the bundle the destination reads.
        host(activity).navController.navigate(R.id.marketPlaceSkuDiscountsFragment, bundleOf("source" to "home_banner"))
        val offers = { screen(activity)?.view?.findViewById<RecyclerView>(R.id.offersRv) }
        // At least two seller rows must be in the adapter before the list is read.
        waitUntil(activity) { (offers()?.adapter?.itemCount ?: 0) >= 2 }
        val list = offers()!!
        // A 4000-pixel-high layout leaves room for every seller row to be attached as a child.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)

        assertEquals("Marketplace discounts", screen(activity)!!.view!!.findViewById<TextView>(R.id.titleTv).text.toString())
        assertEquals(listOf("Delta Foods", "Nile Grains"), texts(list, R.id.sellerName))
        // Child 0 is the Delta Foods row, per the order asserted above; its inner list gets the
        // same manual layout.
        val delta = list.getChildAt(0).findViewById<RecyclerView>(R.id.productsRecyclerView)
        delta.measure(0, 0); delta.layout(0, 0, 1080, 2000)
        assertEquals(listOf("Cola 330ml can", "Mineral water 1.5L"), texts(delta, R.id.productsAdapterName))
        // Only the price's prefix is checked, so whatever follows 199.0 does not affect the
        // result.
        assertEquals(true, texts(delta, R.id.productsAdapterPrice).first().startsWith("199.0"))

        // The add button's id comes from the talabatbase module's resources, not the marketplace
        // module's.
        delta.getChildAt(0).findViewById<View>(com.velrerel.talabatbase.R.id.productsAdapterAdd).performClick()
        // Reads the cart for seller 11 through the same data source the app writes to; runBlocking
        // finishes the call on each poll.
        val cart = { runBlocking { FirestoreCartDataSource().getSellerCartProducts(1001, 11) } }
        waitUntil(activity) { cart().isNotEmpty() }
        // One tap adds one unit, so the cart holds product 101 with quantity 1.
        assertEquals(listOf(101 to 1), cart().map { it.id to it.quantity })
    }
}
