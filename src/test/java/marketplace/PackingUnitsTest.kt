/*
 * Two tests of the packing units flow. The first walks from sections to a category's SKUs and
 * clicks the first product row to open the packing units sheet. It then drives the sheet's view
 * model: it checks each seller's price per unit, switches to the can, adds seller 12's offer and
 * polls that seller's cart for the chosen unit. The second test builds SellerPackingUnitsUiState
 * directly, without navigating, to check how updateSellerQuantity switches the displayed price in
 * and out of a discount tier.
 */
package marketplace

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.cart.firestore.FirestoreCartDataSource
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.marketplace.R
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.marketplace.platform.view.categories.MarketPlaceCategoriesFragmentDirections
import com.velrerel.marketplace.platform.view.categorySkus.MarketPlaceCategorySkusFragment
import com.velrerel.marketplace.platform.view.sections.MarketPlaceSectionsFragmentDirections
import com.velrerel.marketplace.platform.view.sellerpackingunits.SellerPackingUnitsBottomSheet
import com.velrerel.marketplace.platform.view.sellerpackingunits.SellerPackingUnitsViewModel
import com.velrerel.marketplace.platform.view.sellerpackingunits.SellerPackingUnitsViewModelFactory
import com.velrerel.talabatbase.core.models.DiscountTier
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import product.packing.ui.SellerPackingUnitsUiState
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 45: tapping a SKU on a category's screen opens its packing units sheet with each seller's
 * offer from the backend stand-in; adding a seller's offer of the chosen unit puts that unit in
 * the seller's cart.
 */
@RunWith(RobolectricTestRunner::class)
class PackingUnitsTest {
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
    fun aChosenUnitFromASellerLandsInThatSellersCart() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        val navController = host(activity).navController
        navController.navigate(R.id.marketPlaceSectionsFragment)
        // Section 1 and category 11 lead to the SKU list that holds the product checked below.
        navController.navigate(MarketPlaceSectionsFragmentDirections.toCategories(sectionId = 1, sectionName = "Beverages"))
        navController.navigate(MarketPlaceCategoriesFragmentDirections.actionToSkus(categoryId = 11, categoryName = "Soft drinks"))
        val list = {
            (host(activity).childFragmentManager.fragments.lastOrNull() as? MarketPlaceCategorySkusFragment)
                ?.view?.findViewById<RecyclerView>(R.id.productsRecyclerView)
        }
        // Waits until the adapter holds at least one row.
        waitUntil(activity) { (list()?.adapter?.itemCount ?: 0) > 0 }
        // The layout attaches row 0 as a child view, so it can be clicked.
        list()!!.measure(0, 0); list()!!.layout(0, 0, 1080, 2000)
        list()!!.getChildAt(0).performClick()

        // firstOrNull takes the first sheet found among the host's fragments.
        val sheet = { host(activity).childFragmentManager.fragments.filterIsInstance<SellerPackingUnitsBottomSheet>().firstOrNull() }
        waitUntil(activity) { sheet() != null }
        // With the sheet as owner, the provider returns the view model already stored for this
        // class, if there is one, so the test reads the sheet's own state.
        val viewModel = ViewModelProvider(sheet()!!, SellerPackingUnitsViewModelFactory(activity))[SellerPackingUnitsViewModel::class.java]
        // Waits until the sellers have loaded into the state.
        waitUntil(activity) { viewModel.uiState.sellers.isNotEmpty() }

        assertEquals("Cola 330ml can", viewModel.uiState.productName)
        assertEquals(listOf("Carton (24)", "Can"), viewModel.uiState.packingUnitsUiModel.map { it.name })
        // Delta Foods' discounted carton; the other sellers at the carton's price.
        assertEquals(listOf(199.0, 216.0, 216.0), viewModel.uiState.sellers.map { it.price })

        // After switching to the can, all three sellers show 9.5.
        viewModel.selectPackingUnit(viewModel.uiState.packingUnitsUiModel.first { it.name == "Can" })
        assertEquals(listOf(9.5, 9.5, 9.5), viewModel.uiState.sellers.map { it.price })
        // Seller 12 is picked by id, not by position.
        viewModel.addSellerToCart(viewModel.uiState.sellers.first { it.id == 12 })

        // Polls seller 12's cart, the one the offer went into.
        val cart = { runBlocking { FirestoreCartDataSource().getSellerCartProducts(1001, 12) } }
        waitUntil(activity) { cart().isNotEmpty() }
        // Each Triple holds product id, selected packing unit id and quantity; 1012 is the unit id
        // expected to be stored with the chosen unit.
        assertEquals(listOf(Triple(101, 1012, 1)), cart().map { Triple(it.id, it.selectedPackingUnitId, it.quantity) })
    }

    /** The main seller's tier price shows at 5 and goes when the quantity falls back to 1. */
    @Test
    fun theMainSellersTierPriceGoesWhenTheQuantityFallsBelowTheTier() {
        // Base price 10.0 and a single tier: from 5 units the price is 8.0.
        val seller = PeltaVoModel(price = 10.0, displayedPrice = 10.0, originalPrice = 12.0,
            maximumSalesOrder = 20, discountsTiers = arrayListOf(DiscountTier(quantity = 5, price = 8.0)))
        // Quantity 5 meets the tier's quantity, so the displayed price becomes the tier's 8.0.
        val atTier = SellerPackingUnitsUiState(velrerelSeller = seller).updateSellerQuantity(seller, 5)
        // A delta of 0.0 demands an exact match.
        assertEquals(8.0, atTier.velrerelSeller!!.displayedPrice, 0.0)
        // The update starts from atTier's state, so the tier price has to be undone: at quantity
        // 1, below 5, both displayed price and price return to 10.0.
        val below = atTier.updateSellerQuantity(seller, 1).velrerelSeller!!
        assertEquals(listOf(10.0, 10.0), listOf(below.displayedPrice, below.price))
    }
}
