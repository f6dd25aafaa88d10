/*
 * Opens the coupons screen with the home_page source in a signed-in app on a fresh BackendStandIn.
 * Once the first tab has loaded, it checks what the coupons view model holds.
 */
package offers

import androidx.core.net.toUri
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.homemodule.platform.view.melmevel.MelmeVelFragment
import com.velrerel.homemodule.platform.view.melmevel.MelmeVelViewModel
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
 * Job 50 through the coupons screen (myApp://discountCouponFragment/{source}): its first tab asks the
 * backend stand-in for the retailer's usable coupons and shows them with the server's count.
 */
@RunWith(RobolectricTestRunner::class)
class CouponsScreenTest {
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
    fun theCouponsScreenListsTheUsableCoupons() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate("myApp://discountCouponFragment/home_page".toUri())
        // This is a lambda, so every read finds the top fragment again. It yields null until
        // MelmeVelFragment is on top and has its view model.
        val state = {
            (host(activity).childFragmentManager.fragments.lastOrNull() as? MelmeVelFragment)
                ?.getViewModel<MelmeVelViewModel>()?.screenState
        }
        waitUntil(activity) { state()?.currentCoupons?.isSelectedPageLoaded == true }

        // isMarketPlace stays false when the screen is opened this way.
        assertFalse(state()!!.isMarketPlace)
        assertEquals(listOf(401, 402, 403), state()!!.currentCoupons.couponsList.map { it.id })
        // The server's count equals the three ids listed above.
        assertEquals(3, state()!!.currentCoupons.allCouponsCount)
    }
}
