/*
 * The test signs a retailer in, launches the main activity and waits for the splash to route on.
 * It then navigates the single nav host to a deep link whose query carries one home component as
 * encoded JSON. screen() reads the nav host's topmost destination fragment. The test polls until
 * that fragment's product list has items, then checks the first five names in order, the page size
 * and the title taken from the component.
 */
package shell

import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.velrerel.homepage.view.compose.recommended_skus.RecommendedMarketPlaceSkusFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartApp

/**
 * Jobs 13/23: the link the super-app home's "show all" opens (the recommended-SKUs component as JSON)
 * lists the products the backend stand-in recommends (in stock, best sellers first), a page of 10.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendedSkusScreenTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01055555555")
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    /**
     * Destinations live in the nav host's child fragment manager, and its last fragment is the one
     * shown. single() throws unless there is exactly one NavHostFragment.
     */
    private fun screen(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    @Test
    fun showAllsLinkListsTheRecommendedSkusTheServerSends() {
        val activity = StartApp.launchMainActivity() as FragmentActivity
        waitForStart(activity)
        // The title in this JSON is what the screen later shows as its subtitle. Its details
        // object is empty.
        val component = """{"id":8,"title":"Recommended for you","type":"fixed_marketplace_recommended_skus","details":{}}"""
        // Uri.encode escapes the JSON's braces, quotes and colons, so the whole component arrives
        // as one componentLayout query value.
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().navController
            .navigate(Uri.parse("myApp://recommendedMarketPlaceSkusFragment?componentLayout=${Uri.encode(component)}&source=super_app"))

        // The ?: 0 keeps waiting while the fragment, its view, the list or its adapter is still
        // missing.
        waitUntil(activity) { ((screen(activity)?.view?.findViewById<RecyclerView>(com.velrerel.homepage.R.id.skusList))?.adapter?.itemCount ?: 0) > 0 }
        val list = screen(activity) as RecommendedMarketPlaceSkusFragment
        // The adapter is cast to ProductsAdapter to read the items it holds, not just their count.
        val shown = (list.requireView().findViewById<RecyclerView>(com.velrerel.homepage.R.id.skusList).adapter as ProductsAdapter).data
        assertEquals(
            listOf("Mineral water 1.5L", "Potato chips 40g", "Cola 330ml can", "Full cream milk 1L", "White cheese 500g"),
            shown.take(5).map { it.name }
        )
        // The whole list is one page of 10 items; only the first five are checked by name.
        assertEquals(10, shown.size)
        assertEquals("Recommended for you", list.requireView().findViewById<TextView>(com.velrerel.homepage.R.id.subtitleView).text.toString())
    }
}
