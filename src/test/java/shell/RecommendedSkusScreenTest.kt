package shell

import android.net.Uri
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
 * The super-app home's recommended SKUs: the component's "show all" opens the whole list, the
 * products the backend stand-in recommends (in stock, best sellers first).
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

    private fun screen(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    /** The "show all" beside the component titled [title]: a clickable sibling of the title. */
    private fun showAll(node: SemanticsNode, title: String): (() -> Boolean)? {
        if (node.children.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == title } == true })
            node.children.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }?.let { return it }
        return node.children.firstNotNullOfOrNull { showAll(it, title) }
    }

    @Test
    fun showAllOpensTheRecommendedSkusTheServerSends() {
        val activity = StartApp.launchMainActivity() as FragmentActivity
        waitForStart(activity)
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .navController.navigate(Uri.parse("myApp://superAppHomeFragment"))
        var click: (() -> Boolean)? = null
        waitUntil(activity) {
            val page = screen(activity)?.view?.findViewById<ComposeView>(com.velrerel.basemodule.R.id.composeView)
            click = page?.semanticsOwners?.firstNotNullOfOrNull { showAll(it.unmergedRootSemanticsNode, "Recommended for you") }
            click != null
        }
        click!!.invoke()

        waitUntil(activity) { ((screen(activity)?.view?.findViewById<RecyclerView>(com.velrerel.homepage.R.id.skusList))?.adapter?.itemCount ?: 0) > 0 }
        val list = screen(activity) as RecommendedMarketPlaceSkusFragment
        val shown = (list.requireView().findViewById<RecyclerView>(com.velrerel.homepage.R.id.skusList).adapter as ProductsAdapter).data
        assertEquals(
            listOf("Mineral water 1.5L", "Potato chips 40g", "Cola 330ml can", "Full cream milk 1L", "White cheese 500g"),
            shown.take(5).map { it.name }
        )
        assertEquals(10, shown.size)
        assertEquals("Recommended for you", list.requireView().findViewById<TextView>(com.velrerel.homepage.R.id.subtitleView).text.toString())
    }
}
