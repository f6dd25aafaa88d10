package marketplace

import android.app.Activity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import com.velrerel.marketplace.platform.view.home.MarketPlaceHomeFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 41 on screen: the Marketplace tab's home (myApp://marketPlaceHomeFragment) asks for the
 * marketplace page and shows its components in the skeleton's order with the content the backend
 * stand-in sent: the sellers, then the marketplace sections.
 */
@RunWith(RobolectricTestRunner::class)
class MarketplaceHomeScreenTest {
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
            .childFragmentManager.fragments.lastOrNull() as? MarketPlaceHomeFragment

    /** The texts the page shows, in the order of its semantics tree. */
    private fun texts(activity: Activity): List<String> {
        val page = screen(activity)?.view?.findViewById<ComposeView>(com.velrerel.basemodule.R.id.composeView) ?: return emptyList()
        fun collect(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::collect)
        return page.semanticsOwners.flatMap { collect(it.unmergedRootSemanticsNode) }
    }

    @Test
    fun theMarketplaceHomeShowsTheSellersThenTheSections() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .navController.navigate("myApp://marketPlaceHomeFragment?source=super_app".toUri())
        waitUntil(activity) { texts(activity).containsAll(listOf("Top sellers", "Delta Foods", "Shop by section")) }

        val shown = texts(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Search for products or sellers", "Nile Grains", "Cairo Beverages Co.")))
        assertTrue(shown.toString(), shown.indexOf("Top sellers") < shown.indexOf("Shop by section"))
        // The super-app home's page is not this one.
        assertTrue(shown.toString(), "Payments" !in shown && "Bundles" !in shown)
    }
}
