package orders

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import backend.Order
import com.velrerel.orderhistory.R
import com.velrerel.orderhistory.databinding.FragmentOrdersBinding
import com.velrerel.orderhistory.databinding.FragmentPastOrdersBinding
import com.velrerel.orderhistory.platform.view.orderhistory.OrdersHistoryFragment
import com.velrerel.orderhistory.platform.view.orderhistory.pastorder.PastOrdersFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import shell.tap
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 17 through the screens: a delivered order under past orders (the history's second tab) is given
 * 4 stars on its row, the rating sheet asks why, and submitting it with "Great service" rates the order
 * at the backend. Job 35: the past orders list shows an earlier order's five stars and its status label.
 */
@RunWith(RobolectricTestRunner::class)
class RateOrderScreenTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
        backend.state.orders += Order(9300, 1001, status = "delivered", productsCount = 1, totalPrice = 39.0, createdAt = "2026-12-11 10:00:00", rating = 5)
        backend.state.orders += Order(9301, 1001, status = "delivered", productsCount = 2, totalPrice = 432.0, createdAt = "2026-12-12 10:00:00")
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group ->
        (0 until group.childCount).flatMap { group.getChildAt(it).all() }
    } ?: emptyList())

    @Test
    fun aDeliveredOrderIsRatedFromItsRow() {
        val activity = StartApp.launchMainActivity() as FragmentActivity
        waitForStart(activity)
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        host.navController.navigate("myApp://ordersHistoryFragment/history".toUri())
        val history = { host.childFragmentManager.fragments.filterIsInstance<OrdersHistoryFragment>().firstOrNull()?.takeIf { it.view != null } }
        waitUntil(activity) { history() != null }
        // Job 35: the tabs read as the history's current and past orders; a tap on the second shows the past ones.
        val tabs = { history()!!.getBinding<FragmentOrdersBinding>()!!.composeView }
        waitUntil(activity) { "Past orders" in texts(tabs()) }
        assertTrue(texts(tabs()).toString(), texts(tabs()).containsAll(listOf("Current orders", "Past orders")))
        tap(tabs(), "Past orders")
        val past = { history()!!.childFragmentManager.fragments.filterIsInstance<PastOrdersFragment>().firstOrNull()?.takeIf { it.view != null } }
        val bar = { past()?.getBinding<FragmentPastOrdersBinding>()?.pastOrderList?.all()?.firstOrNull { it.id == R.id.secondRatingBar && it.isShown } as RatingBar? }
        waitUntil(activity) { bar() != null }
        bar()!!.rating = 4f
        val sheet = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }
        waitUntil(activity) { sheet()?.all()?.any { it.id == R.id.reasonText } == true }
        sheet()!!.all().first { it.id == R.id.reasonText && (it as TextView).text == "Great service" }
            .let { reason -> generateSequence(reason) { it.parent as? View }.first { it.hasOnClickListeners() } }.performClick()
        sheet()!!.all().first { it.id == R.id.ratingSubmitButton }.performClick()
        waitUntil(activity) { backend.state.orders.first { it.id == 9301 }.rating != null }

        assertEquals(4, backend.state.orders.first { it.id == 9301 }.rating)

        // Job 35: the listed orders show no "No past orders" and no Back button; the earlier order (the list's last row) shows its
        // five stars in a bar of five, and its status label is drawn in the status's colour, not white.
        val list = past()!!.getBinding<FragmentPastOrdersBinding>()
        list.pastOrderList.scrollToPosition(list.pastOrderList.adapter!!.itemCount - 1)
        val rated = { list.pastOrderList.all().firstOrNull { it.id == R.id.ratedBar && it.isShown && (it as RatingBar).rating == 5f } as RatingBar? }
        waitUntil(activity) { rated() != null }
        assertEquals(View.GONE, list.emptyOrders.visibility)
        assertFalse(list.pastOrderButton.isShown)
        assertEquals(5, rated()!!.numStars)
        assertTrue("${rated()!!.width} of ${list.pastOrderList.width}", rated()!!.width < list.pastOrderList.width)
        val label = list.pastOrderList.all().filterIsInstance<TextView>().first { it.text.toString() == "Delivered" }
        assertNotEquals(Color.WHITE, label.currentTextColor)
    }
}
