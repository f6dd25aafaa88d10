/*
 * Walks the app's navigation from the marketplace sections to one category's SKUs screen and
 * checks that screen's view model against the products and brands the backend serves. A fresh
 * process and backend are started and signed in before each test and torn down after it, so no
 * state carries over between tests. The view model is looked up again on every read, because the
 * top fragment can change while the screen loads. After a brand is chosen, the product list and
 * its total count must both shrink to that brand's products.
 */
package marketplace

import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.marketplace.R
import com.velrerel.marketplace.platform.view.categories.MarketPlaceCategoriesFragmentDirections
import com.velrerel.marketplace.platform.view.categorySkus.MarketPlaceCategoriesSkusViewModel
import com.velrerel.marketplace.platform.view.categorySkus.MarketPlaceCategorySkusFragment
import com.velrerel.marketplace.platform.view.sections.MarketPlaceSectionsFragmentDirections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 42: a marketplace category's SKUs screen lists the category's products the backend stand-in
 * serves, with its brands ("all" first); choosing a brand narrows the list to that brand's products.
 */
@RunWith(RobolectricTestRunner::class)
class CategorySkusTest {
    /**
     * Assigned in signIn before each test and stopped in stop after it.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        // Order matters: the new process first, then the backend, then sign-in against that
        // backend.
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
    fun aCategoryListsItsProductsAndABrandNarrowsThem() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        val navController = host(activity).navController
        // The three navigations follow the user's path: sections, then section 4's categories,
        // then category 41's SKUs.
        navController.navigate(R.id.marketPlaceSectionsFragment)
        navController.navigate(MarketPlaceSectionsFragmentDirections.toCategories(sectionId = 4, sectionName = "Snacks"))
        navController.navigate(MarketPlaceCategoriesFragmentDirections.actionToSkus(categoryId = 41, categoryName = "Snacks"))
        // Looked up again on each call; it yields null until the SKUs fragment is on top and has
        // its view model.
        val viewModel = {
            (host(activity).childFragmentManager.fragments.lastOrNull() as? MarketPlaceCategorySkusFragment)
                ?.getViewModel<MarketPlaceCategoriesSkusViewModel>()
        }
        // Waits for a non-empty product list, so the assertions below see loaded data.
        waitUntil(activity) { viewModel()?.productsLiveData?.value?.isNotEmpty() == true }

        // The ids are sorted, so the check does not depend on the order the screen lists them;
        // mapNotNull drops products without an id.
        assertEquals(listOf(106, 202), viewModel()!!.productsLiveData.value!!.mapNotNull { it.id }.sorted())
        val brands = viewModel()!!.brandsEvent.value!!
        // Brand -1 comes first, ahead of the served brands 5 and 1 in that order.
        assertEquals(listOf(-1, 5, 1), brands.map { it.id })
        // Choosing brand 5 leaves only product 106, and the total count follows the narrowed list.
        viewModel()!!.selectBrand(brands.first { it.id == 5 })
        assertEquals(listOf(106), viewModel()!!.productsLiveData.value!!.map { it.id })
        assertEquals(1, viewModel()!!.totalCountLiveData.value)
    }
}
