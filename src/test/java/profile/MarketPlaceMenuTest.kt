package profile

import android.app.Activity
import android.net.Uri
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import com.velrerel.marketplace.platform.view.onboardingdetails.MpOnboardingDetailsBottomSheet
import com.velrerel.orderhistory.platform.view.orderhistory.OrdersHistoryFragment
import com.velrerel.profile.platform.view.menu.marketplacemenu.MarketPlaceMenuFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 90, the marketplace's menu, opened at its link: the country header, the marketplace items
 * (the guest set the factory asks for: no wallet or targets), the intro card and the contact
 * channels; the intro card opens the marketplace intro sheet from "more", a pinned card its screen.
 */
@RunWith(RobolectricTestRunner::class)
class MarketPlaceMenuTest {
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

    private fun host(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()

    private fun screen(activity: Activity) = host(activity).childFragmentManager.fragments.lastOrNull()

    private fun roots(activity: Activity): List<SemanticsNode> =
        (screen(activity) as? MarketPlaceMenuFragment)?.view?.findViewById<ComposeView>(com.velrerel.profile.R.id.composeView)
            ?.semanticsOwners?.map { it.unmergedRootSemanticsNode }.orEmpty()

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    private fun tap(activity: Activity, label: String) {
        fun find(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull(::find)
                ?: node.takeIf { SemanticsActions.OnClick in it.config && label in texts(it) }
        roots(activity).firstNotNullOf(::find).config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theMarketplaceMenuShowsItsItemsAndOpensTheIntro() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate(Uri.parse("myApp://marketPlaceMenuFragment"))
        waitUntil(activity) { roots(activity).flatMap(::texts).containsAll(listOf("Marketplace onboarding", "WhatsApp", "Egypt")) }
        val shown = roots(activity).flatMap(::texts)
        assertTrue(shown.toString(), shown.containsAll(listOf("Order history", "Discount coupons", "Help center", "Settings")))
        assertTrue(shown.toString(), "Wallet" !in shown)

        tap(activity, "Marketplace onboarding")
        waitUntil(activity) { screen(activity) is MpOnboardingDetailsBottomSheet }
        assertEquals("more", screen(activity)!!.requireArguments().getString("source"))

        host(activity).navController.popBackStack()
        waitUntil(activity) { roots(activity).isNotEmpty() }
        tap(activity, "Order history")
        waitUntil(activity) { screen(activity) is OrdersHistoryFragment }
        assertTrue(screen(activity) is OrdersHistoryFragment)
    }
}
