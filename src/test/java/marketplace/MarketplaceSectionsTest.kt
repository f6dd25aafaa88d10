package marketplace

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.marketplace.R
import com.velrerel.marketplace.platform.view.sections.MarketPlaceSectionsFragment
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
 * Job 42, first step: the marketplace sections screen shows the catalogue's sections the backend
 * stand-in serves, in its order, once the shimmer is gone.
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

    private fun screen(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.lastOrNull() as? MarketPlaceSectionsFragment

    @Test
    fun theSectionsScreenListsTheCataloguesSections() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .navController.navigate(R.id.marketPlaceSectionsFragment)
        val state = { (screen(activity) as BaseFragment<*, *>?)?.getViewModel<MarketPlaceSectionsViewModel>()?.uiState }
        waitUntil(activity) { state()?.sections?.isNotEmpty() == true }

        assertEquals(listOf("Beverages", "Dairy", "Personal care", "Snacks"), state()!!.sections.map { it.name })
        assertFalse(state()!!.showShimmerLoading)
        assertFalse(state()!!.showEmptyState)
    }
}
