package home

import androidx.core.net.toUri
import app.tvbanner.TvBannerNavigationDelegateImpl
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.databinding.FragmentIxleVelBinding
import com.velrerel.homemodule.platform.view.home.NewHomeFragment
import com.velrerel.homemodule.platform.view.ixlevel.IxleVelFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.isBelow
import shell.waitUntil
import start.StartApp

/**
 * Job 26 on screen: a campaign TV banner of the commerce home (routed by its navigation delegate)
 * opens the campaign's landing, which shows the campaign's name and lists the products the backend
 * stand-in gives it.
 */
@RunWith(RobolectricTestRunner::class)
class CampaignScreenTest {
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
    fun aCampaignBannerOpensItsProducts() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        val host = host(activity)
        host.navController.navigate("myApp://homeFragment".toUri())
        val top = { host.childFragmentManager.fragments.lastOrNull()?.takeIf { it.view != null } }
        waitUntil(activity) { top() is NewHomeFragment }
        // The start finishes its own routing (it returns to the home) before the banner is tapped.
        waitUntil(activity) { false }
        if (top() !is NewHomeFragment) host.navController.navigate("myApp://homeFragment".toUri())
        waitUntil(activity) { top() is NewHomeFragment }
        val delegate = TvBannerNavigationDelegateImpl()
        val banner = TvBanner(id = 3, instance = "Campaign", instanceId = "3", campaignName = "Dairy")
        delegate.handleBannerNavigation(top() as BaseFragment<*, *>, delegate.getTvBannerInstanceId(banner), banner)

        val screen = {
            host.childFragmentManager.fragments.filterIsInstance<IxleVelFragment>().firstOrNull()?.takeIf { it.view != null }
                ?.getBinding<FragmentIxleVelBinding>()
        }
        waitUntil(activity) { (screen()?.itemsList?.adapter as? ProductsAdapter)?.data?.isNotEmpty() == true }
        // The header shows the campaign's name (the link's, or the server's once validated).
        assertTrue(screen()!!.titleView.text.startsWith("Dairy"))
        assertTrue(isBelow(screen()!!.itemsList, screen()!!.descriptionView))
        assertEquals(listOf("Full cream milk 1L", "White cheese 500g"), (screen()!!.itemsList.adapter as ProductsAdapter).data.map { it.name })
    }
}
