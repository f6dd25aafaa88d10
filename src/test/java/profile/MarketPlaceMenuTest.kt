/*
 * Opens the marketplace menu by deep link and checks its Compose content by text. It then taps
 * through to the onboarding sheet and to order history. The page helper finds the ComposeView only
 * while MarketPlaceMenuFragment is on top. So after the sheet is popped, the test waits for the
 * page's nodes before tapping again.
 */
package profile

import android.app.Activity
import android.net.Uri
import androidx.compose.ui.platform.ComposeView
import auth.AuthScreens.host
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
import shell.nodes
import shell.tap
import shell.texts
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

    /**
     * The nav host's last child is the top destination, and the onboarding bottom sheet counts as
     * one.
     */
    private fun screen(activity: Activity) = host(activity).childFragmentManager.fragments.lastOrNull()

    /**
     * Null while any other destination is on top.
     */
    private fun page(activity: Activity) = (screen(activity) as? MarketPlaceMenuFragment)?.view?.findViewById<ComposeView>(com.velrerel.profile.R.id.composeView)

    @Test
    fun theMarketplaceMenuShowsItsItemsAndOpensTheIntro() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate(Uri.parse("myApp://marketPlaceMenuFragment"))
        // Waits on the onboarding card, a contact channel and the country header together, so the
        // page has composed its parts.
        waitUntil(activity) { texts(page(activity)).containsAll(listOf("Marketplace onboarding", "WhatsApp", "Egypt")) }
        val shown = texts(page(activity))
        assertTrue(shown.toString(), shown.containsAll(listOf("Order history", "Discount coupons", "Help center", "Settings")))
        // The guest item set leaves the wallet out.
        assertTrue(shown.toString(), "Wallet" !in shown)

        tap(page(activity), "Marketplace onboarding")
        waitUntil(activity) { screen(activity) is MpOnboardingDetailsBottomSheet }
        // The sheet receives where it was opened from as its source argument.
        assertEquals("more", screen(activity)!!.requireArguments().getString("source"))

        host(activity).navController.popBackStack()
        // Popping the sheet puts the menu back on top, and the wait ensures its Compose nodes
        // exist before the next tap.
        waitUntil(activity) { nodes(page(activity)).isNotEmpty() }
        tap(page(activity), "Order history")
        waitUntil(activity) { screen(activity) is OrdersHistoryFragment }
        assertTrue(screen(activity) is OrdersHistoryFragment)
    }
}
