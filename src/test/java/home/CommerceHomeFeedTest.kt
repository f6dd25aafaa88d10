package home

import android.content.Context
import app.home.state.HomeState.BrandBannerState
import app.home.state.HomeState.HomeSectionsState
import app.home.state.HomeState.OffersBannerState
import app.home.state.HomeState.OrderTrackingState
import app.home.state.HomeState.SectionsState
import app.home.state.HomeState.TvBannerState
import app.prefs.AppPreferences
import backend.BackendStandIn
import backend.Order
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.core.data.models.HomeOrderTrackingViewType
import com.velrerel.homemodule.core.data.models.homepage.HomePageSkeleton
import com.velrerel.homemodule.core.data.models.homepage.HomeSectionType
import com.velrerel.homemodule.platform.view.home.HomeViewModel
import com.velrerel.homemodule.platform.view.home.HomeViewModelFactory
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.BaseOffersEntity
import com.velrerel.talabatbase.core.models.Section
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.await

/**
 * Job 14, the commerce home feed against the backend stand-in, through the home's view model as
 * its factory builds it: the page's sections in the server's order, the TV and split banners, the
 * catalogue sections and the current-orders tracker (which shows the orders on the way, and
 * nothing to track when there are none).
 */
@RunWith(RobolectricTestRunner::class)
class CommerceHomeFeedTest {
    private lateinit var backend: BackendStandIn
    private val context: Context = RuntimeEnvironment.getApplication()
    private val mobile = "01012345678"

    @Before
    fun signIn() {
        backend = BackendStandIn.start()
        AppPreferences(context).apply {
            setJwtToken(backend.issueToken(mobile))
            setUserType("retailers")
        }
    }

    @After
    fun stopBackend() = backend.stop()

    private fun viewModel() = HomeViewModelFactory(context).create(HomeViewModel::class.java)

    @Test
    fun theFeedShowsItsSectionsBannersAndTheOrdersOnTheWay() {
        val retailer = backend.state.retailerByMobile(mobile)!!
        backend.state.orders += Order(id = 9101, retailerId = retailer.id, status = "pending")
        val viewModel = viewModel()

        viewModel.loadHomePageSkeleton()
        val page = await { (viewModel.pageState.value as? HomeSectionsState.HomeSectionsData)?.homeSections }
            .map { (it as HomePageSkeleton).id }
        assertEquals(HomeSectionType.ORDER_TRACKING, page.first())
        assertTrue(page.containsAll(listOf(HomeSectionType.PROMOTIONAL_BANNERS, HomeSectionType.SECTIONS)))

        viewModel.loadLorleRia()
        val tv = await { (viewModel.uiState.value.tvBannerState as? TvBannerState.TvBannerData)?.banners }
        // the running campaigns, by priority; the ended one is left out
        assertEquals(listOf(3, 4), tv.map { (it as TvBanner).id })
        viewModel.loadBrandedBanner()
        val split = await { (viewModel.uiState.value.brandBannerState as? BrandBannerState.BrandBannerData)?.banners }
        assertTrue(split.all { (it as TvBanner).image != null })

        viewModel.loadCatalogSections()
        val sections = await { (viewModel.uiState.value.sectionsState as? SectionsState.SectionsData)?.sections }
        assertEquals(listOf("Beverages", "Dairy", "Personal care", "Snacks"), sections.map { (it as Section).name })

        viewModel.loadCurrentOrderTracking()
        val track = await { (viewModel.uiState.value.orderTrackingState as? OrderTrackingState.OrderTrackingData)?.track }
        assertEquals(HomeOrderTrackingViewType.HAVE_ORDERS, track.homeOrderTrackingViewType)
        assertEquals(1, track.currentOrder?.count)
    }

    @Test
    fun withNoOrdersTheTrackerHasNothingToShow() {
        val viewModel = viewModel()
        viewModel.loadCurrentOrderTracking()
        // NO_ORDERS maps to the loading state, so the fragment keeps the card empty
        await { viewModel.uiState.value.orderTrackingState as? OrderTrackingState.OrderTrackingLoading }
        assertEquals(null, viewModel.deliveredOrder2)
    }

    @Test
    fun theOffersBannerPutsTheRunningDiscountFirstAndEachOfferInItsKind() {
        val viewModel = viewModel()
        viewModel.refreshOffers()
        val offers = await { (viewModel.uiState.value.offersBannerState as? OffersBannerState.OffersBannerData)?.offersBanner }
            .map { it as BaseOffersEntity }
        // the SKU discount (4), then the flash (1), cash bonus (3) and normal (2) offers as listed
        assertEquals(listOf(7, 71, 72, 73), offers.map { it.newOffersItem.id })
        assertEquals(listOf(4, 1, 3, 2), offers.map { it.getItemType() })
    }
}
