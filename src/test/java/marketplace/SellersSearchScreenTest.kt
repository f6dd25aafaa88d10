package marketplace

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.marketplace.platform.view.searchsellers.SearchSellerFragment
import com.velrerel.marketplace.platform.view.sellerlanding.SellerLandingFragment
import com.velrerel.marketplace.platform.view.sellerlist.ui.SellerListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shell.nodes
import shell.tap
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import java.time.Duration

/**
 * Job 43 on screen: the marketplace home's "show all" sellers opens the sellers list
 * (SellerListFragment), its search icon the sellers search (SearchSellerFragment); a name of three
 * letters or more lists the sellers the backend stand-in found (two are too few), and one of them
 * opens its store.
 */
@Config(qualifiers = "w411dp-h2400dp")
@RunWith(RobolectricTestRunner::class)
class SellersSearchScreenTest {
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

    private fun top(activity: Activity): Fragment? = host(activity).childFragmentManager.fragments.lastOrNull()

    private fun page(activity: Activity) = top(activity)?.view?.findViewById<ComposeView>(com.velrerel.basemodule.R.id.composeView)

    private fun texts(activity: Activity) = texts(page(activity))

    @Test
    fun aSellerFoundByNameFromTheSellersListOpensItsStore() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate("myApp://marketPlaceHomeFragment?source=super_app".toUri())
        waitUntil(activity) { "Delta Foods" in texts(activity) }
        tap(page(activity), "Show all")

        // The list pages the sellers by rank, the platform's own seller first, with its delivery.
        waitUntil(activity) { top(activity) is SellerListFragment && "Nile Grains" in texts(activity) }
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Velrerel", "Delivery", "Next day", "Delta Foods")))

        // The toolbar's search icon opens the search.
        nodes(page(activity))
            .first { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Search") }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil(activity) { top(activity) is SearchSellerFragment && nodes(page(activity)).any { SemanticsActions.SetText in it.config } }

        fun type(text: String) {
            nodes(page(activity)).first { SemanticsActions.SetText in it.config }
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            // The search starts once the typing has been still for a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // Two letters are too few to search.
        type("ni")
        StartApp.settle(activity)
        assertTrue(texts(activity).toString(), "Nile Grains" !in texts(activity))

        type("nile")
        waitUntil(activity) { "Nile Grains" in texts(activity) }
        assertTrue(texts(activity).toString(), "Delta Foods" !in texts(activity))

        tap(page(activity), "Nile Grains")
        // Opening a seller keeps the keyword in the retailer's seller search history.
        val history = backend.state.retailerByMobile("01012345678")!!.sellerSearchHistory
        waitUntil(activity) { top(activity) is SellerLandingFragment && history.isNotEmpty() }
        assertEquals(listOf("nile"), history)
    }
}
