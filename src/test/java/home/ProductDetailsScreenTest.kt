package home

import android.app.Activity
import android.view.View
import androidx.core.net.toUri
import app.local.settings.LocalDataSourceImpl
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.homemodule.databinding.FragmentProductDetailsBinding
import com.velrerel.homemodule.databinding.FragmentSearchBinding
import com.velrerel.homemodule.databinding.FragmentSimilarProductsBinding
import com.velrerel.homemodule.platform.view.productdetails.ProductDetailsFragment
import com.velrerel.homemodule.platform.view.search.SearchFragment
import com.velrerel.homemodule.platform.view.similarproducts.SimilarProductsFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.platform.view.OutOfStockBottomSheetDialog
import com.velrerel.velrerel.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import seller.SellerMapper
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 20 on screen: a search result's tap opens the product's details with its packing units; the
 * carton's add and two steps put three cartons in the retailer's cart. An unknown product closes the
 * screen. An out-of-stock unit's add offers "Notify me" (kept by the server) when nothing in its
 * category is in stock, else "See alternatives", and its similar products, which list the in-stock
 * products of its category.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsScreenTest {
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

    private fun top(activity: Activity) = host(activity).childFragmentManager.fragments.lastOrNull()?.takeIf { it.view != null }

    private fun details(activity: Activity) = (top(activity) as? ProductDetailsFragment)?.getBinding<FragmentProductDetailsBinding>()

    private fun cart() = runBlocking {
        FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(RuntimeEnvironment.getApplication())))
            .getCartProducts(null)
    }

    /** The packing unit row at [position] of the details, once the units are shown. */
    private fun unitRow(activity: Activity, position: Int): View {
        waitUntil(activity) { details(activity)?.productDetailsList?.findViewHolderForAdapterPosition(position) != null }
        return details(activity)!!.productDetailsList.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun open(activity: Activity, link: String) {
        waitForStart(activity)
        host(activity).navController.navigate(link.toUri())
    }

    @Test
    fun aSearchResultOpensItsDetailsAndThreeCartonsGoInTheCart() {
        val activity = StartApp.launchMainActivity()
        open(activity, "myApp://homeFragment")
        waitUntil(activity) { activity.findViewById<View>(R.id.end_icon) != null }
        activity.findViewById<View>(R.id.end_icon).performClick()
        val search = { (top(activity) as? SearchFragment)?.getBinding<FragmentSearchBinding>() }
        waitUntil(activity) { search() != null }
        search()!!.searchToolbar.searchEditTxt.setText("cola")
        val results = search()!!.rvSearchProducts
        waitUntil(activity) { results.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Cola 330ml can", (results.adapter as ProductsAdapter).data[0].name)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val carton = unitRow(activity, 0)
        // the title names the product and its packing unit with the unit's description
        assertEquals("Cola 330ml can , Carton (24)  24 cans of 330ml", details(activity)!!.productDetailsTitle.text.toString())
        assertEquals(2, details(activity)!!.productDetailsList.adapter!!.itemCount)
        // In stock: the unit offers no back-in-stock notice and no alternatives.
        listOf(R.id.notify_back_in_stock_btn, R.id.show_sku_alternatives_btn).forEach { assertEquals(View.GONE, carton.findViewById<View>(it).visibility) }
        carton.findViewById<View>(R.id.add_product).performClick()
        StartApp.settle(activity)
        repeat(2) {
            unitRow(activity, 0).findViewById<View>(R.id.increase_quantity).performClick()
            StartApp.settle(activity)
        }
        waitUntil(activity) { cart().firstOrNull()?.quantity == 3 }
        assertEquals(listOf(101 to 3), cart().map { it.id to it.quantity })
    }

    @Test
    fun anUnknownProductClosesTheScreen() {
        val activity = StartApp.launchMainActivity()
        open(activity, "myApp://productDetailsFragment/999/deep_link/0")
        assertEquals(R.id.productDetailsFragment, host(activity).navController.currentDestination?.id)
        waitUntil(activity) { host(activity).navController.currentDestination?.id != R.id.productDetailsFragment }
    }

    @Test
    fun anOutOfStockProductsAddOffersItsSimilarProducts() {
        val activity = StartApp.launchMainActivity()
        val dialog = { (top(activity) as? ProductDetailsFragment)?.childFragmentManager?.fragments?.filterIsInstance<OutOfStockBottomSheetDialog>()?.firstOrNull()?.view }
        val shown = { id: Int -> details(activity)?.productDetailsList?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(id)?.takeIf { it.visibility == View.VISIBLE } }
        // Out of stock with nothing in stock beside it: the unit's add offers "Notify me", which the server keeps.
        open(activity, "myApp://productDetailsFragment/100/deep_link/0")
        unitRow(activity, 0).findViewById<View>(R.id.add_product).performClick()
        waitUntil(activity) { dialog() != null && shown(R.id.notify_back_in_stock_btn) != null }
        assertEquals(null, shown(R.id.show_sku_alternatives_btn))
        dialog()!!.findViewById<View>(R.id.cancelButton).performClick()
        shown(R.id.notify_back_in_stock_btn)!!.performClick()
        waitUntil(activity) { shown(R.id.notify_back_in_stock_btn)?.isEnabled == false }
        assertEquals(setOf(100), backend.state.retailerByMobile("01012345678")!!.notifyWhenInStock.toSet())

        // With in-stock products in its category: the unit offers "See alternatives", and the dialog its similar products.
        host(activity).navController.navigate("myApp://productDetailsFragment/107/deep_link/0".toUri())
        waitUntil(activity) { (top(activity) as? ProductDetailsFragment)?.currentProduct?.id == 107 }
        unitRow(activity, 0).findViewById<View>(R.id.add_product).performClick()
        waitUntil(activity) { dialog() != null && shown(R.id.show_sku_alternatives_btn) != null }
        assertEquals(null, shown(R.id.notify_back_in_stock_btn))
        dialog()!!.findViewById<View>(R.id.confirmButton).performClick()

        val similar = { (top(activity) as? SimilarProductsFragment)?.getBinding<FragmentSimilarProductsBinding>() }
        waitUntil(activity) { (similar()?.recyclerView?.adapter as? ProductsAdapter)?.data?.isNotEmpty() == true }
        assertEquals("Shampoo 200ml", similar()!!.titleText.text.toString())
        assertEquals(listOf("Shampoo 400ml"), (similar()!!.recyclerView.adapter as ProductsAdapter).data.map { it.name })
        assertEquals(emptyList<Any>(), cart())
    }
}
