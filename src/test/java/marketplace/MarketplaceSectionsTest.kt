/*
 * Checks the marketplace sections screen, and the categories screen a section leads to, through
 * their view models' uiState rather than their views. Each test signs in against a fresh backend,
 * navigates by destination id or by generated directions, and polls until the state has loaded.
 * The first test expects the section names in served order, with neither the loading flag nor the
 * empty flag left on. The second opens section 2's categories and checks their names and the
 * upselling coupon's title.
 */
package marketplace

import android.app.Activity
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.marketplace.R
import com.velrerel.marketplace.platform.view.categories.MarketPlaceCategoriesFragment
import com.velrerel.marketplace.platform.view.categories.MarketPlaceCategoriesViewModel
import com.velrerel.marketplace.platform.view.sections.MarketPlaceSectionsFragment
import com.velrerel.marketplace.platform.view.sections.MarketPlaceSectionsFragmentDirections
import com.velrerel.marketplace.platform.view.sections.MarketPlaceSectionsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 42: the marketplace sections screen shows the catalogue's sections the backend stand-in
 * serves, in its order, once the shimmer is gone; a section leads to its categories, under the
 * retailer's upselling coupon.
 */
@RunWith(RobolectricTestRunner::class)
class MarketplaceSectionsTest {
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
     * Null while another fragment is on top.
     */
    private fun screen(activity: Activity) =
        host(activity).childFragmentManager.fragments.lastOrNull() as? MarketPlaceSectionsFragment

    @Test
    fun theSectionsScreenListsTheCataloguesSections() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity)
            .navController.navigate(R.id.marketPlaceSectionsFragment)
        // The cast to BaseFragment with star projections gives access to getViewModel; a null
        // screen stays null through the safe calls.
        val state = { (screen(activity) as BaseFragment<*, *>?)?.getViewModel<MarketPlaceSectionsViewModel>()?.uiState }
        // A non-empty sections list is the sign that loading finished.
        waitUntil(activity) { state()?.sections?.isNotEmpty() == true }

        assertEquals(listOf("Beverages", "Dairy", "Personal care", "Snacks"), state()!!.sections.map { it.name })
        // Both flags must be false once the sections are shown; a leftover shimmer or empty state
        // fails the test here.
        assertFalse(state()!!.showShimmerLoading)
        assertFalse(state()!!.showEmptyState)
    }

    @Test
    fun aSectionOpensItsCategories() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        val navController = host(activity).navController
        navController.navigate(R.id.marketPlaceSectionsFragment)
        // Waits for the sections fragment to be on top before moving on to its categories.
        waitUntil(activity) { screen(activity) != null }
        navController.navigate(MarketPlaceSectionsFragmentDirections.toCategories(sectionId = 2, sectionName = "Dairy"))
        // Yields the categories screen's section details, or null until that fragment and its
        // state are ready.
        val categories = {
            (host(activity).childFragmentManager.fragments.lastOrNull() as? MarketPlaceCategoriesFragment)
                ?.getViewModel<MarketPlaceCategoriesViewModel>()?.uiState?.marketPlaceSectionDetails
        }
        waitUntil(activity) { categories() != null }

        assertEquals("Dairy", categories()!!.name)
        assertEquals(listOf("Milk", "Cheese"), categories()!!.categories!!.map { it.name })
        // The unchecked cast holds because the wait above proved the categories fragment is on
        // top.
        val coupon = (host(activity).childFragmentManager.fragments.last() as MarketPlaceCategoriesFragment)
            .getViewModel<MarketPlaceCategoriesViewModel>().uiState.upsellingCoupons
        // coupon!! fails the test if the state came without a coupon.
        assertEquals("25 EGP off orders over 500", coupon!!.title)
    }
}
