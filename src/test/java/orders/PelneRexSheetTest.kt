package orders

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.core.net.toUri
import backend.Order
import com.velrerel.orderhistory.databinding.FragmentCurrentOrderBinding
import com.velrerel.orderhistory.platform.view.orderhistory.OrdersHistoryFragment
import com.velrerel.orderhistory.platform.view.orderhistory.recentorder.RecentOrderFragment
import cart.CartTestSupport
import app.prefs.AppPreferences
import com.google.firebase.firestore.FirebaseFirestore
import com.velrerel.credit.platform.view.credit.cashtocredithandshake.PelneRexHandshakeDetailsFragment
import com.velrerel.credit.platform.view.credit.cashtocredithandshake.dialogs.PelneRexSuccessBottomSheet
import com.velrerel.credit.platform.view.credit.cashtocredithandshake.suggest.PelneRexBottomSheet
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import shell.all
import shell.nodes
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 38 on screen: a cash shipment offered for credit in Firestore opens the pay-with-credit sheet
 * over the app; continuing with cash keeps it on cash (the server is told) and the sheet closes;
 * viewing the credit details and confirming moves it to credit and shows the success sheet, and the
 * order's row in the history then offers no "Pay with credit".
 */
@RunWith(RobolectricTestRunner::class)
class PelneRexSheetTest : CartTestSupport() {

    @Before
    fun storeSession() {
        StartApp.signIn(backend, "01012345678")
        backend.state.orders += Order(9103, retailerId, productsCount = 3, totalPrice = 648.0, createdAt = "2026-12-13 10:00:00")
    }

    @After
    fun endProcess() = StartApp.endProcess()

    private fun View.composeViews(): List<ComposeView> = when (this) {
        is ComposeView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeViews() }
        else -> emptyList()
    }

    private fun Fragment?.nodes() = this?.view?.composeViews().orEmpty().flatMap { nodes(it) }

    private fun Fragment?.texts() = nodes().flatMap { texts(it) }

    /** Waits for [fragment]'s button labelled [label] and clicks it. */
    private fun click(activity: MainActivity, fragment: () -> Fragment?, label: String) {
        val button = { fragment().nodes().firstOrNull { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            all(node).any { label in texts(it) } } }
        waitUntil(activity) { button() != null }
        button()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Starts the app, and the server offers shipment 9103 for credit: the pay-with-credit sheet opens. */
    private fun openSheet(): Pair<MainActivity, NavHostFragment> {
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        // The server marks the cash shipment as offered for credit in the retailer's change-to-credit document.
        val country = AppPreferences(activity).getCountryIdentifier().uppercase()
        FirebaseFirestore.getInstance().collection("change_to_credit_$country").document(retailerId.toString())
            .set(mapOf("shipments" to listOf(mapOf("shipment_id" to 9103L, "parent_order_id" to 9103L, "status" to 0))))
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
    }

    private inline fun <reified F : Fragment> NavHostFragment.shown(): F? = childFragmentManager.fragments.filterIsInstance<F>().firstOrNull()

    @Test
    fun continuingWithCashClosesTheSheet() {
        val (activity, host) = openSheet()
        click(activity, { host.shown<PelneRexBottomSheet>() }, "Continue with cash")
        waitUntil(activity) { host.shown<PelneRexBottomSheet>() == null }
        assertEquals(null, host.shown<PelneRexBottomSheet>())
        assertEquals("cash", backend.state.orders.single { it.id == 9103 }.paymentMethod)
    }

    @Test
    fun confirmingCreditInTheDetailsMovesTheShipmentAndShowsTheSuccessSheet() {
        // The retailer has credit, so a cash order of the history would offer it.
        backend.state.retailerByMobile("01012345678")!!.services += "credit"
        val (activity, host) = openSheet()
        click(activity, { host.shown<PelneRexBottomSheet>() }, "View credit details")
        // The retailer's first credit shipment: the details screen, with the server's one tenure picked.
        click(activity, { host.shown<PelneRexHandshakeDetailsFragment>() }, "Confirm credit payment")
        waitUntil(activity) { host.shown<PelneRexSuccessBottomSheet>()?.texts().orEmpty().contains("Pay on delivery") }
        assertEquals(listOf("Pay on delivery", "648", "EGP"), host.shown<PelneRexSuccessBottomSheet>().texts().filter { it in listOf("Pay on delivery", "648", "EGP") })
        assertEquals("credit", backend.state.orders.single { it.id == 9103 }.paymentMethod)

        // The order history's row of the order paid by credit no longer offers "Pay with credit".
        host.navController.navigate("myApp://ordersHistoryFragment/history".toUri())
        val recent = { host.shown<OrdersHistoryFragment>()?.takeIf { it.view != null }?.childFragmentManager?.fragments
            ?.filterIsInstance<RecentOrderFragment>()?.firstOrNull { it.view != null } }
        val row = { recent()?.getBinding<FragmentCurrentOrderBinding>()?.ordersRecycler?.getChildAt(0) }
        waitUntil(activity) { row() != null }
        StartApp.settle(activity)
        assertEquals(View.GONE, row()!!.findViewById<View>(com.velrerel.orderhistory.R.id.tvPelneRex).visibility)
    }

    @Test
    fun detailsOfAShipmentTheCreditLineCannotCoverAreRefusedOnTheSheet() {
        // 3800 left on the line does not cover 4000: the server refuses, the sheet says why and stays.
        backend.state.orders.single { it.id == 9103 }.totalPrice = 4000.0
        val (activity, host) = openSheet()
        click(activity, { host.shown<PelneRexBottomSheet>() }, "View credit details")
        waitUntil(activity) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your credit line does not cover this order.", ShadowToast.getTextOfLatestToast())
        assertNotNull(host.shown<PelneRexBottomSheet>())
        assertEquals(null, host.shown<PelneRexHandshakeDetailsFragment>())
    }
}
