/*
 * Checks the maximum-share rule first on the cart view model with hand-built chains, then checks
 * the two sheets in the running app. chains builds one uncapped chain that passes its minimum at
 * 300, plus one chain capped at 50 percent whose total each call sets. check runs the max and min
 * checks and drains the main looper before minTicketSizeError is read. The sheets are reached
 * either by navigation or by showing them straight from the fragment manager, and are read through
 * their views.
 */
package cart

import android.os.Bundle
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.net.toUri
import androidx.navigation.fragment.NavHostFragment
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.platform.view.SupplyChainBottomSheetDialog
import com.velrerel.cartandcheckout.platform.view.cart.CartFragmentDirections
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModel
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModelFactory
import com.velrerel.cartandcheckout.platform.view.maxticketsize.MaxTicketSizeBottomSheet
import com.velrerel.talabatbase.core.models.SupplyChainFooter
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The cart's maximum order rule: a supply chain with a maximum share may take at most that share
 * of the order, counted against the other chains that reach their minimum; over it, checking out
 * stops on the over-the-maximum sheet, which names the cap. A chain under its minimum shows on the
 * below-minimum sheet with its name and minimum.
 */
@RunWith(RobolectricTestRunner::class)
class MaxTicketSizeTest : CartTestSupport() {

    @After
    fun endProcess() = StartApp.endProcess()

    /**
     * Chain 1 passes its minimum of 100 with 300, so it counts against the capped chain 2.
     */
    private fun chains(cappedTotal: Double) = arrayListOf(
        SupplyChain(id = 1, nameAr = "Velrerel", marketPlaceSeller = null,
            supplyChainFooter = SupplyChainFooter(minTicketSize = 100.0, totalPrice = 300.0)),
        SupplyChain(id = 2, nameAr = "Chilled", marketPlaceSeller = null, maxTicketSizePercentage = 50.0,
            supplyChainFooter = SupplyChainFooter(minTicketSize = 50.0, totalPrice = cappedTotal)),
    )

    private fun VelrerelCartViewModel.check(list: ArrayList<SupplyChain>) {
        // list[1] is the capped chain, and it is checked against the whole list.
        updateMaxTicketWarning(list[1], list)
        checkMinTicketSize(list)
        // Lets the results the checks post to the main looper land before the test reads them.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aChainOverItsShareOfTheOrderStopsOnTheSheetThatNamesTheCap() {
        StartApp.signIn(backend, "01012345678")
        val cart = VelrerelCartViewModelFactory(context).create(VelrerelCartViewModel::class.java)
        // Chain 2 at 200 stays under its cap, so no capped chain is reported; at 400 below, it
        // goes over.
        cart.check(chains(200.0))
        assertNull(cart.minTicketSizeError.value?.maxTicketSizeSupplyChain)

        cart.check(chains(400.0))
        val capped = cart.minTicketSizeError.value!!.maxTicketSizeSupplyChain!!
        // The cap is 300: with the other chain's 300, a capped total of 300 is half of 600, which
        // is exactly 50 percent. The id is turned into a Double so both values fit one list.
        assertEquals(listOf(2.0, 300.0), listOf(capped.id!!.toDouble(), capped.supplyChainFooter!!.maxTicketSizeAmount))

        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        // The sheet's action is reached from the cart destination, so the cart is opened first and
        // the action navigates from there.
        activity.navController().navigate("myApp://cartFragment".toUri())
        activity.navController().navigate(CartFragmentDirections.toMaxTicketSizeBottomSheet(capped, "300"))
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        val view = {
            (host.childFragmentManager.fragments.lastOrNull() as? MaxTicketSizeBottomSheet)?.view?.all()
                ?.filterIsInstance<ComposeView>()?.firstOrNull()
        }
        waitUntil(activity) { texts(view()).any { it.contains("300") } }
        assertTrue(texts(view()).toString(), texts(view()).any { it.contains("300") })
    }

    /** The below-minimum sheet titles each chain's row with its name, its value the chain's minimum. */
    @Test
    fun theBelowMinimumSheetNamesEachChainWithItsMinimum() {
        StartApp.signIn(backend, "01012345678")
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        val chain = SupplyChain(id = 2, nameAr = "Chilled", originalminTicketSize = 50.0, marketPlaceSeller = null)
        val sheet = SupplyChainBottomSheetDialog()
        sheet.arguments = Bundle().apply { putParcelableArrayList("supplyChainList", arrayListOf(chain)) }
        sheet.show(activity.supportFragmentManager, null)
        // Finds a TextView of the sheet by its id; it is null until the sheet's view exists.
        val row = { id: Int -> sheet.view?.all()?.firstOrNull { it.id == id } as? TextView }
        waitUntil(activity) { row(R.id.ticketSizeTitle) != null }
        assertEquals("Chilled", row(R.id.ticketSizeTitle)!!.text.toString())
        // The minimum of 50.0 is shown as 50, followed by a space and more text.
        assertTrue(row(R.id.ticketSizeValue)!!.text.toString(), row(R.id.ticketSizeValue)!!.text.startsWith("50 "))
    }
}
