/*
 * Builds an IxleVelViewModel through its factory after writing a token and user type to
 * AppPreferences, then drives it against a BackendStandIn that is created with each test instance
 * and stopped after each test. validateCampaign fills either getBannerData or getErrorData,
 * loadIxleVel fills getProductsData, and each result is read by polling with await.
 */
package home

import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.homemodule.platform.view.ixlevel.IxleVelViewModel
import com.velrerel.homemodule.platform.view.ixlevel.IxleVelViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.await

/**
 * Job 26, a TV banner's campaign: a running campaign validates and lists the products it offers; an
 * ended one is reported as a loading error.
 */
@RunWith(RobolectricTestRunner::class)
class CampaignTest {
    private val backend = BackendStandIn.start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = backend.stop()

    /**
     * Writes the token and user type to AppPreferences before the factory builds the view model,
     * so both are stored when the view model is created.
     */
    private fun viewModel(): IxleVelViewModel {
        AppPreferences(context).apply {
            jwtToken = backend.issueToken("01012345678")
            setUserType("retailers")
        }
        return IxleVelViewModelFactory(context).create(IxleVelViewModel::class.java)
    }

    @Test
    fun aRunningCampaignListsItsProducts() {
        val viewModel = viewModel()
        viewModel.validateCampaign(3)
        assertEquals(3, await { viewModel.getBannerData().value }.id)

        // Called only once the banner for campaign 3 has arrived; the second argument repeats that
        // campaign's id.
        viewModel.loadIxleVel(1, 3)
        val products = await { viewModel.getProductsData().value }.products
        assertEquals(listOf("Full cream milk 1L", "White cheese 500g"), products.map { it.name })
    }

    @Test
    fun anEndedCampaignIsALoadingError() {
        val viewModel = viewModel()
        viewModel.validateCampaign(5)
        assertTrue(await { viewModel.getErrorData().value })
    }
}
