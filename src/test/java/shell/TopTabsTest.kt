package shell

import app.content.TextSource
import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.basemodule.base.platform.view.shared.AppTopNavigationViewModel
import com.velrerel.basemodule.base.platform.view.shared.AppTopNavigationViewModelFactory
import com.velrerel.basemodule.composeui.topBar.TopBarTypeEnum
import com.velrerel.basemodule.composeui.topBar.TopBarUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartApp
import start.await

/**
 * Job 13: the top tabs (Super / Commerce / Payment / Marketplace) follow the navigation tabs the
 * server sends the signed-in retailer, and Payment is on only for an e-money retailer.
 */
@RunWith(RobolectricTestRunner::class)
class TopTabsTest {

    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn.start()
        StartApp.newProcess()
    }

    @After
    fun stop() = backend.stop()

    /** The top bar's state once the tabs and the e-money status have arrived, as the host observes and refreshes it. */
    private fun tabsOf(mobile: String): TopBarUiState {
        AppPreferences(context).saveToken(backend.issueToken(mobile))
        val viewModel = AppTopNavigationViewModelFactory(context).create(AppTopNavigationViewModel::class.java)
        viewModel.topBarLiveData.observeForever { }
        viewModel.refreshTopBar(TopBarTypeEnum.SuperApp)
        return await { viewModel.uiState.value.takeIf { !it.isLoading } }
    }

    @Test
    fun theTabsFollowTheRetailersNavigationTabs() {
        val state = tabsOf("01055555555")
        assertEquals(
            listOf(TopBarTypeEnum.SuperApp, TopBarTypeEnum.Commerce, TopBarTypeEnum.Payment, TopBarTypeEnum.MarketPlace),
            state.topBarItems.map { it.type }
        )
        assertEquals("Home", (state.topBarItems.first().label as TextSource.LiteralText).value)
        assertTrue(state.topBarItems.first { it.type == TopBarTypeEnum.Payment }.isEnabled)
        // The tabs are kept for the next start.
        assertEquals(listOf("super_homepage", "ecommerce", "fintech", "marketplace"), AppPreferences(context).getTopBarItems().map { it.key })
    }

    @Test
    fun aCommerceOnlyRetailerHasNoPaymentTab() {
        val state = tabsOf("01011111111")
        assertEquals(listOf(TopBarTypeEnum.SuperApp, TopBarTypeEnum.Commerce), state.topBarItems.map { it.type })
        assertFalse(state.topBarItems.any { it.type == TopBarTypeEnum.Payment && it.isEnabled })
    }
}
