/*
 * Exercises BundlesViewModel against a BackendStandIn with no UI. It stores a token issued for a
 * number and the "retailers" user type in AppPreferences. It then loads the list, bundle 201's
 * details and its recommended bundles in turn, reading each with await on the matching LiveData.
 */
package home

import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.homemodule.platform.view.bundle.newbundles.BundlesViewModel
import com.velrerel.homemodule.platform.view.bundle.newbundles.BundlesViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.await

/** Job 22, bundles: the list of bundles with their price, a bundle's components, and the bundles recommended beside it. */
@RunWith(RobolectricTestRunner::class)
class BundlesTest {
    /**
     * Started when the test class is constructed, so each test instance gets its own backend.
     */
    private val backend = BackendStandIn.start()

    @After
    fun stop() = backend.stop()

    @Test
    fun bundlesListTheirComponentsAndRecommendTheOthers() {
        val context = RuntimeEnvironment.getApplication()
        // The token and user type are written before the factory builds the model.
        AppPreferences(context).apply {
            jwtToken = backend.issueToken("01012345678")
            setUserType("retailers")
        }
        val viewModel = BundlesViewModelFactory(context).create(BundlesViewModel::class.java)

        viewModel.loadBundles(1)
        val page = await { viewModel.bundlesResponse.value }.data
        assertEquals(listOf(201, 202), page.bundles.map { it.bundleId })
        // The delta of 0.0 means the discount must be exactly 15.0.
        assertEquals(15.0, page.bundles[0].discount, 0.0)

        viewModel.loadBundleDetails(201)
        val breakfast = await { viewModel.bundleDetails.value }
        assertEquals(listOf("Full cream milk 1L" to 2, "White cheese 500g" to 1), breakfast.bundleProducts.map { it.name to it.quantity })

        viewModel.loadRecommendedBundles(201)
        assertEquals(listOf(202), await { viewModel.recommendedBundles.value }.data.map { it.bundleId })
    }
}
