package shell

import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.superapp.view.SuperAppHomeViewModel
import com.velrerel.superapp.view.SuperAppHomeViewModelFactory
import com.velrerel.talabatbase.core.models.Section
import home.model.SkeletonItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartApp
import start.await

/**
 * Job 13: the super-app home loads the skeleton the server sends the signed-in retailer and fills
 * each component with its content, in the skeleton's order; a retailer without e-money gets no
 * fintech services.
 */
@RunWith(RobolectricTestRunner::class)
class SuperAppHomeTest {

    /**
     * This is a getter, so each use reads the application Robolectric currently holds.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn.start()
        StartApp.newProcess()
    }

    @After
    fun stop() = backend.stop()

    /** The home's components once none is still loading. */
    private fun homeOf(mobile: String): List<SkeletonItem> {
        // The token must be saved before the view model is created, because creating it already
        // loads the skeleton; the refused-skeleton test shows this.
        AppPreferences(context).saveToken(backend.issueToken(mobile))
        val viewModel = SuperAppHomeViewModelFactory(context).create(SuperAppHomeViewModel::class.java)
        return await {
            // takeIf yields null, so await keeps polling, while the skeleton is loading or any
            // component's class name ends in Loading or is the SectionsDefault placeholder. An
            // empty component map would pass this check.
            viewModel.uiState.value.takeIf { !it.isSkeletonLoading }?.componentsState?.values?.toList()
                ?.takeIf { items -> items.none { it.javaClass.simpleName.endsWith("Loading") || it is SkeletonItem.SectionsItem.SectionsDefault } }
        }
    }

    @Test
    fun theHomeShowsTheSkeletonsComponentsWithTheirContent() {
        val items = homeOf("01055555555")
        // These are nine components, in the skeleton's order.
        assertEquals(
            listOf("TvBannerData", "ServicesData", "SectionsData", "LoyaltyData", "ProductListData", "SellersData", "ProductsData", "VideoBannerData", "CytaViaData"),
            items.map { it.javaClass.simpleName }
        )
        // The indexes follow the expected list: 1 is the services, 2 the sections and 4 the
        // product list.
        val services = items[1] as SkeletonItem.TitledItem.ServicesData
        assertEquals("Payments", services.title)
        // The lists are typed more broadly, so each element is cast to read its id.
        assertEquals(listOf(1, 2, 3, 4), services.services.map { (it as EMoneyService).id })
        assertEquals(listOf(1, 2, 3, 4), (items[2] as SkeletonItem.SectionsItem.SectionsData).sections.map { (it as Section).id })
        assertTrue((items[4] as SkeletonItem.ProductListItem.ProductListData).products.isNotEmpty())
    }

    @Test
    fun aCommerceOnlyRetailerGetsNoFintechOrMarketplaceComponents() {
        val items = homeOf("01011111111")
        // Compared with the full home, ServicesData, SellersData, ProductsData and CytaViaData are
        // absent.
        assertEquals(listOf("TvBannerData", "SectionsData", "LoyaltyData", "ProductListData", "VideoBannerData"), items.map { it.javaClass.simpleName })
    }

    /** A skeleton the server refuses (no session yet) shows the retry state; retrying after sign-in loads the page. */
    @Test
    fun aRefusedSkeletonShowsRetryAndRetryLoadsThePage() {
        // No token is saved here, so the skeleton request has no session.
        val viewModel = SuperAppHomeViewModelFactory(context).create(SuperAppHomeViewModel::class.java)
        await { viewModel.uiState.value.takeIf { !it.isSkeletonLoading } }
        assertTrue(viewModel.uiState.value.showSkeletonRetry)
        assertTrue(viewModel.uiState.value.componentsState.isEmpty())

        AppPreferences(context).saveToken(backend.issueToken("01011111111"))
        // loadSkeleton requests again, now with the token just saved.
        viewModel.loadSkeleton()
        val items = await {
            // The extra checks on showSkeletonRetry and a non-empty map keep the earlier empty
            // retry state from counting as loaded.
            viewModel.uiState.value.takeIf { !it.isSkeletonLoading && !it.showSkeletonRetry }?.componentsState?.values
                ?.takeIf { items -> items.isNotEmpty() && items.none { it.javaClass.simpleName.endsWith("Loading") || it is SkeletonItem.SectionsItem.SectionsDefault } }
        }
        // The result matches the commerce-only home, since that retailer's token was used.
        assertEquals(listOf("TvBannerData", "SectionsData", "LoyaltyData", "ProductListData", "VideoBannerData"), items.map { it.javaClass.simpleName })
    }
}
