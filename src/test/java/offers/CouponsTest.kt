/*
 * Builds MelmeVelViewModel through its factory, using a token issued by a fresh BackendStandIn. It
 * then loads the current tab and the history tab in turn, waiting on each tab's state before
 * checking its ids and statuses.
 */
package offers

import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.homemodule.platform.view.melmevel.MelmeVelViewModel
import com.velrerel.homemodule.platform.view.melmevel.MelmeVelViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import search.recommendations.CouponStatus
import start.await

/**
 * My coupons (job 50): the usable coupons with the server's count, a created coupon labelled by the days it
 * has left, and the history of used and expired ones on its own tab.
 */
@RunWith(RobolectricTestRunner::class)
class CouponsTest {
    /**
     * Started when JUnit creates the test instance, which happens once per test method, and
     * stopped after each one.
     */
    private val backend = BackendStandIn.start()

    @After
    fun stop() = backend.stop()

    @Test
    fun couponsAreListedWithTheirExpiryAndHistory() {
        val context = RuntimeEnvironment.getApplication()
        AppPreferences(context).jwtToken = backend.issueToken("01012345678")
        val viewModel = MelmeVelViewModelFactory(false, context).create(MelmeVelViewModel::class.java)

        // As the awaits below read, true fills currentCoupons and false fills historyCoupons. Each
        // await returns the tab's state only once isSelectedPageLoaded is true.
        viewModel.loadNextPage(true)
        val current = await { viewModel.screenState.currentCoupons.takeIf { it.isSelectedPageLoaded } }
        assertEquals(listOf(401, 402, 403), current.couponsList.map { it.id })
        assertEquals(
            listOf(CouponStatus.EXPIRE_TODAY.code, CouponStatus.NEARLY_EXPIRED.code, CouponStatus.CREATED.code),
            current.couponsList.map { it.status }
        )
        assertEquals(3, current.allCouponsCount)

        viewModel.loadNextPage(false)
        val history = await { viewModel.screenState.historyCoupons.takeIf { it.isSelectedPageLoaded } }
        assertEquals(listOf(CouponStatus.USED.code, CouponStatus.EXPIRED.code), history.couponsList.map { it.status })
    }
}
