/*
 * Starts a fresh app process and a new BackendStandIn before each test, signs in, and ends both
 * afterwards. The test then navigates the main activity's host by deep link to the coupon dialog.
 * The dialog's compose view is looked up again on every poll. Its button leads to a
 * MelmeVelFragment, whose view model's screenState is polled until the selected coupons page has
 * loaded.
 */
package home

import android.app.Activity
import androidx.compose.ui.platform.ComposeView
import androidx.core.net.toUri
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.homemodule.R
import com.velrerel.homemodule.platform.view.coupon.CouponRedemptionStateDialog
import com.velrerel.homemodule.platform.view.melmevel.MelmeVelFragment
import com.velrerel.homemodule.platform.view.melmevel.MelmeVelViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.tap
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * A removed coupon's dialog (myApp://couponRedemptionStateDialog/{couponAmount}/{is_marketplace}) shows the
 * coupon's amount in its compose dialog; its button opens the coupons screen, which lists the retailer's
 * coupons from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CouponRedemptionStateTest {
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
     * Yields null until a CouponRedemptionStateDialog with a view is among the host's child
     * fragments, which is why it is read inside waitUntil.
     */
    private fun dialog(activity: Activity) =
        host(activity).childFragmentManager.fragments.filterIsInstance<CouponRedemptionStateDialog>().firstOrNull()
            ?.view?.findViewById<ComposeView>(R.id.composeView)

    @Test
    fun theDialogShowsTheAmountAndOpensTheCoupons() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        // The path gives an amount of 50, which the next line waits to see, and false for
        // is_marketplace.
        host(activity).navController.navigate("myApp://couponRedemptionStateDialog/50/false".toUri())
        waitUntil(activity) { "50" in texts(dialog(activity)) }

        tap(dialog(activity), "Track your request")
        // A lambda, so each call reads whichever fragment is on top at that moment.
        val state = { (host(activity).childFragmentManager.fragments.lastOrNull() as? MelmeVelFragment)?.getViewModel<MelmeVelViewModel>()?.screenState }
        waitUntil(activity) { state()?.currentCoupons?.isSelectedPageLoaded == true }
        assertEquals(listOf(401, 402, 403), state()!!.currentCoupons.couponsList.map { it.id })
    }
}
