/*
 * Runs the app under Robolectric against a backend whose state each test seeds and then reads, and
 * drives the order history screens through deep links and clicks. Every test launches the main
 * activity and navigates to a screen. It then polls with waitUntil for fragments, views or
 * view-model data before acting on them. shown returns lambdas that re-read a fragment manager on
 * every call, so a check always sees the current fragments. openShipment and cancelForAReason hold
 * the shared steps into a shipment and through the reasons sheet. Outcomes are checked both on
 * screen and in backend.state.orders.
 */
package orders

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import auth.AuthScreens.host
import backend.BackendStandIn
import backend.CartLine
import backend.Order
import com.velrerel.orderhistory.R
import com.velrerel.orderhistory.databinding.FragmentCurrentOrderBinding
import com.velrerel.orderhistory.databinding.ItemProductBinding
import com.velrerel.orderhistory.platform.view.dialogs.CancellationReasonsBottomSheet
import com.velrerel.orderhistory.platform.view.dialogs.MoreSheet
import com.velrerel.orderhistory.platform.view.orderhistory.MarketPlaceShipmentDetailsFragment
import com.velrerel.orderhistory.platform.view.orderhistory.OrderDetailsFragment
import com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel
import com.velrerel.orderhistory.platform.view.orderhistory.OrdersHistoryFragment
import com.velrerel.orderhistory.platform.view.orderhistory.dialogs.CancelOrderConfirmationDialog
import com.velrerel.orderhistory.platform.view.orderhistory.dialogs.CancelShipmentConfirmationDialog
import com.velrerel.orderhistory.platform.view.orderhistory.shipmentdetails.ShipmentDetailsFragment
import com.velrerel.orderhistory.platform.view.orderhistory.recentorder.RecentOrderFragment
import com.velrerel.orderhistory.platform.view.orderhistory.recentorder.RecentOrderViewModel
import org.junit.After
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.velrerel.orderhistory.platform.view.dialogs.CreditLineWarningDialog
import com.velrerel.cartandcheckout.platform.view.handshakeonboarding.ChangePaymentToCreditOnboardingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.all
import shell.nodes
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Jobs 35 and 37 through the screens: the order history (myApp://ordersHistoryFragment/history)
 * lists a pending order under current orders, and "More" → "Cancel order" → a reason → "Cancel
 * order" cancels it at the backend stand-in. Job 36: a shipment of the list opens its details
 * (its status timeline), where "Cancel shipment" → a reason → confirm cancels it.
 */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryScreenTest {
    /**
     * Started fresh for each test in signIn and stopped in stop.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        // The app process is reset before the backend starts and the user signs in. Each test
        // therefore begins signed in with order 9201 listed: 3 products, 648 in total, lines for
        // products 101 and 102.
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
        backend.state.orders += Order(9201, 1001, productsCount = 3, totalPrice = 648.0, createdAt = "2026-12-13 10:00:00", productIds = listOf(101, 102))
    }

    @After
    fun stop() {
        // The app process is ended before the backend is stopped.
        StartApp.endProcess()
        backend.stop()
    }

    /**
     * Returns a lambda rather than a fragment, so each call looks the fragment list up again. A
     * fragment of type T only counts once its view exists, which keeps a test from reaching into a
     * screen whose view has not been created. crossinline is required because fragments is called
     * inside the returned lambda.
     */
    private inline fun <reified T : Fragment> shown(crossinline fragments: () -> List<Fragment>) =
        { fragments().filterIsInstance<T>().firstOrNull()?.takeIf { it.view != null } }

    @Test
    fun aCurrentOrderIsListedAndCancelledForAReason() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate("myApp://ordersHistoryFragment/history".toUri())
        val history = shown<OrdersHistoryFragment> { host(activity).childFragmentManager.fragments }
        waitUntil(activity) { history() != null }
        // The recent-orders list is nested in the history fragment's child fragment manager, not
        // in the nav host's.
        val recent = shown<RecentOrderFragment> { history()!!.childFragmentManager.fragments }
        val orders = { recent()?.getBinding<FragmentCurrentOrderBinding>()?.ordersRecycler }
        // A child count above zero means at least one order row has been laid out.
        waitUntil(activity) { (orders()?.childCount ?: 0) > 0 }

        // The row is captured once and reused for the id check and the More button.
        val row = orders()!!.getChildAt(0)
        assertEquals("9201", row.findViewById<TextView>(R.id.parentOrderIdText).text.toString())
        // The listed orders show no empty state's "Start shopping".
        assertFalse(recent()!!.getBinding<FragmentCurrentOrderBinding>().startShoppingButton.isShown)
        // Cancel offers the reasons once they have loaded.
        waitUntil(activity) { recent()!!.getViewModel<RecentOrderViewModel>().cancellationReasonsLiveData.value.orEmpty().isNotEmpty() }
        row.findViewById<View>(R.id.moreBtn).performClick()
        val more = shown<MoreSheet> { recent()!!.childFragmentManager.fragments }
        waitUntil(activity) { more() != null }
        // cancelTv is the More sheet's cancel entry; tapping it opens the reasons sheet as a child
        // of the recent-orders fragment.
        more()!!.requireView().findViewById<View>(R.id.cancelTv).performClick()

        val reasons = shown<CancellationReasonsBottomSheet> { recent()!!.childFragmentManager.fragments }
        waitUntil(activity) { reasons() != null }
        // The list is looked up once, after the sheet is shown; its rows may still be loading,
        // hence the wait that follows.
        val list = reasons()!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.reasonsList)
        waitUntil(activity) { list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.reasonText).text == "Ordered by mistake" }
            .findViewById<View>(R.id.reasonLayout).performClick()
        // Submitting with "Ordered by mistake" selected leads to the confirmation dialog.
        reasons()!!.requireView().findViewById<View>(R.id.submitButton).performClick()

        // The confirmation dialog is attached to the activity's own fragment manager, not to the
        // recent-orders fragment.
        val confirm = shown<CancelOrderConfirmationDialog> { (activity as FragmentActivity).supportFragmentManager.fragments }
        waitUntil(activity) { confirm() != null }
        confirm()!!.requireView().findViewById<View>(R.id.cancelConfirmationBtn).performClick()
        // Waits until the backend's record of order 9201 reads "cancelled".
        waitUntil(activity) { backend.state.orders.first { it.id == 9201 }.status == "cancelled" }

        assertEquals("cancelled", backend.state.orders.first { it.id == 9201 }.status)
    }

    /** Job 38's way in: a pending cash order the retailer's credit line may take offers "Pay with credit". */
    @Test
    fun aCashOrderOffersPayingWithCredit() {
        // The credit service is added before the app launches, so the retailer already has it when
        // the history loads.
        backend.state.retailerByMobile("01012345678")!!.services += "credit"
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate("myApp://ordersHistoryFragment/history".toUri())
        val history = shown<OrdersHistoryFragment> { host(activity).childFragmentManager.fragments }
        waitUntil(activity) { history() != null }
        val recent = shown<RecentOrderFragment> { history()!!.childFragmentManager.fragments }
        // tvPelneRex is the "Pay with credit" view in the first order row. It is only clicked once
        // the test has seen it become visible.
        val payWithCredit = { recent()?.getBinding<FragmentCurrentOrderBinding>()?.ordersRecycler?.getChildAt(0)?.findViewById<View>(R.id.tvPelneRex) }
        waitUntil(activity) { payWithCredit()?.visibility == View.VISIBLE }

        payWithCredit()!!.performClick()
        val onboarding = shown<ChangePaymentToCreditOnboardingFragment> { host(activity).childFragmentManager.fragments }
        waitUntil(activity) { onboarding() != null }
        // The onboarding screen receives "orders_history" as its source argument.
        assertEquals("orders_history", onboarding()!!.requireArguments().getString("source"))
    }

    /** Job 36's way in: the current order's shipment row opens the shipment's details (a seller's order: the seller's shipment details). */
    private inline fun <reified T : Fragment> openShipment(activity: Activity): () -> T? {
        // Shared by the shipment tests: open the history, wait for the first order's nested
        // shipment list, click its first shipment. The type T chooses which details fragment is
        // looked for, so seller orders can expect the marketplace details screen.
        waitForStart(activity)
        host(activity).navController.navigate("myApp://ordersHistoryFragment/history".toUri())
        val history = shown<OrdersHistoryFragment> { host(activity).childFragmentManager.fragments }
        waitUntil(activity) { history() != null }
        val recent = shown<RecentOrderFragment> { history()!!.childFragmentManager.fragments }
        // prod_list_layout is a RecyclerView of shipments nested inside the first order row.
        val shipments = { recent()?.getBinding<FragmentCurrentOrderBinding>()?.ordersRecycler?.getChildAt(0)
            ?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.prod_list_layout) }
        waitUntil(activity) { (shipments()?.childCount ?: 0) > 0 }
        // Clicks the row's rootLayout when it has one, otherwise the row view itself.
        shipments()!!.getChildAt(0).let { it.findViewById<View>(R.id.rootLayout) ?: it }.performClick()
        // Returns a lambda, so the caller can wait for the details fragment to appear.
        return shown<T> { host(activity).childFragmentManager.fragments }
    }

    @Test
    fun aShipmentOpensItsDetailsAndIsCancelledForAReason() {
        val activity = StartApp.launchMainActivity()
        val details = openShipment<ShipmentDetailsFragment>(activity)
        // statusRecycler holds the shipment's status timeline; its first entry should read
        // "Pending".
        val timeline = { details()?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.statusRecycler) }
        waitUntil(activity) { (timeline()?.childCount ?: 0) > 0 }
        assertEquals("Pending", timeline()!!.getChildAt(0).findViewById<TextView>(R.id.currentStatusTv).text.toString())
        // The cancel button offers the reasons once they have loaded.
        waitUntil(activity) { details()!!.getViewModel<OrderHistoryViewModel>().getProducts().value.orEmpty().isNotEmpty() }
        cancelForAReason(activity, details()!!)

        val confirm = shown<CancelShipmentConfirmationDialog> { (activity as FragmentActivity).supportFragmentManager.fragments }
        waitUntil(activity) { confirm() != null }
        // Clicking the dialog's titleText view is what the test uses to confirm the cancellation.
        confirm()!!.requireView().findViewById<View>(R.id.titleText).performClick()
        val status = { details()?.view?.findViewById<TextView>(R.id.statusName)?.text?.toString() }
        // On screen the status reads "Cancelled", while the backend stores "cancelled".
        waitUntil(activity) { status() == "Cancelled" }

        assertEquals("cancelled", backend.state.orders.first { it.id == 9201 }.status)
    }

    /** The shipment's "Cancel shipment" (or the order's cancel button), then "Ordered by mistake" on the reasons sheet. */
    private fun cancelForAReason(activity: Activity, details: Fragment, cancelButton: Int = R.id.cancelShipmentButton) {
        // cancelButton defaults to the shipment's cancel button; the order details test passes
        // order_details_button_13 instead. The reasons sheet opens as a child of the details
        // fragment.
        details.requireView().findViewById<View>(cancelButton).performClick()
        // Looked up in the details fragment's child fragment manager, which is where the sheet is
        // attached.
        val reasons = shown<CancellationReasonsBottomSheet> { details.childFragmentManager.fragments }
        waitUntil(activity) { reasons() != null }
        val list = reasons()!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.reasonsList)
        waitUntil(activity) { list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.reasonText).text == "Ordered by mistake" }
            .findViewById<View>(R.id.reasonLayout).performClick()
        // Submitting with "Ordered by mistake" selected continues to whatever the caller expects
        // next: a warning, a confirmation dialog or a direct cancellation.
        reasons()!!.requireView().findViewById<View>(R.id.submitButton).performClick()
    }

    /** A shipment paid from the credit line: the server's credit-line change is shown first, "Got it" goes on to cancelling, which frees the line. */
    @Test
    fun aCreditShipmentShowsTheCreditLineChangeBeforeItIsCancelled() {
        // Payment is switched to credit before launch, so the details screen loads a credit
        // shipment.
        backend.state.orders.first { it.id == 9201 }.paymentMethod = "credit"
        val activity = StartApp.launchMainActivity()
        val details = openShipment<ShipmentDetailsFragment>(activity)
        // Waits for the details view, then for the products, before cancelling.
        waitUntil(activity) { details()?.view?.findViewById<View>(R.id.statusName) != null }
        waitUntil(activity) { details()!!.getViewModel<OrderHistoryViewModel>().getProducts().value.orEmpty().isNotEmpty() }
        cancelForAReason(activity, details()!!)

        // The credit-line warning is shown among the nav host's child fragments.
        val warning = shown<CreditLineWarningDialog> { host(activity).childFragmentManager.fragments }
        // Compose content has no Android views to click, so the button is found in the semantics
        // tree. It is the first node that has an OnClick action and any descendant whose texts
        // include "Got it".
        val gotIt = { nodes(warning()?.view?.findViewById<ComposeView>(R.id.composeView)).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && all(node).any { "Got it" in texts(it) } } }
        waitUntil(activity) { gotIt() != null }
        // Calls the node's OnClick action directly, which stands for the user's tap.
        gotIt()!!.config[SemanticsActions.OnClick].action!!.invoke()

        // The confirmation dialog only appears after the warning has been dismissed.
        val confirm = shown<CancelShipmentConfirmationDialog> { (activity as FragmentActivity).supportFragmentManager.fragments }
        waitUntil(activity) { confirm() != null }
        confirm()!!.requireView().findViewById<View>(R.id.titleText).performClick()
        waitUntil(activity) { backend.state.orders.first { it.id == 9201 }.status == "cancelled" }
    }

    /** Job 36 from the wallet's and credit line's links: an order's details show its shipments, payment and invoice link; cancelling it there (job 37). */
    @Test
    fun anOrdersDetailsOpenFromItsLinkAndTheOrderIsCancelled() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        // The deep link carries order id 9201 plus two further path segments, "credit" and
        // "credit-transactions".
        host(activity).navController.navigate("myApp://orderDetailsFragment/9201/credit/credit-transactions".toUri())
        val details = shown<OrderDetailsFragment> { host(activity).childFragmentManager.fragments }
        val shipments = { details()?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.order_details_list) }
        waitUntil(activity) { (shipments()?.childCount ?: 0) > 0 }
        assertEquals("Shipment 1", shipments()!!.getChildAt(0).findViewById<TextView>(R.id.shipment_title_text).text.toString())
        // order_details_text_9 shows the payment method; the seeded order has no method set, and
        // it reads "Cash on delivery".
        assertEquals("Cash on delivery", details()!!.requireView().findViewById<TextView>(R.id.order_details_text_9).text.toString())
        waitUntil(activity) { details()!!.getViewModel<OrderHistoryViewModel>().getProducts().value.orEmpty().isNotEmpty() }
        // order_details_button_14 requests the invoice; its link arrives through the view model's
        // getInvoiceLink.
        details()!!.requireView().findViewById<View>(R.id.order_details_button_14).performClick()
        val invoice = { details()!!.getViewModel<OrderHistoryViewModel>().getInvoiceLink().value }
        waitUntil(activity) { invoice() != null }
        // The link must end with the order's own invoice path, /invoices/9201.pdf.
        assertEquals(true, invoice()?.endsWith("/invoices/9201.pdf"))
        cancelForAReason(activity, details()!!, R.id.order_details_button_13)

        val confirm = shown<CancelOrderConfirmationDialog> { (activity as FragmentActivity).supportFragmentManager.fragments }
        waitUntil(activity) { confirm() != null }
        confirm()!!.requireView().findViewById<View>(R.id.cancelConfirmationBtn).performClick()
        // order_details_linear_layout holds the order's action buttons; once the order is
        // cancelled, the layout becomes GONE.
        val actions = { details()!!.requireView().findViewById<View>(R.id.order_details_linear_layout).visibility }
        waitUntil(activity) { actions() == View.GONE }
        assertEquals("cancelled", backend.state.orders.first { it.id == 9201 }.status)
        assertEquals(View.GONE, actions())
    }

    /** Jobs 36/37 for a seller's order: its shipment shows the seller, and is cancelled for a reason. */
    @Test
    fun aSellersShipmentShowsItsSellerAndIsCancelledForAReason() {
        // A seller id on the order makes openShipment expect the marketplace shipment details
        // fragment.
        backend.state.orders.first { it.id == 9201 }.sellerId = 11
        val activity = StartApp.launchMainActivity()
        val details = openShipment<MarketPlaceShipmentDetailsFragment>(activity)
        val seller = { details()?.view?.findViewById<TextView>(R.id.tvSellerName) }
        // The seller name view is only read once it is visible.
        waitUntil(activity) { seller()?.visibility == View.VISIBLE }
        assertEquals("Delta Foods", seller()!!.text.toString())
        cancelForAReason(activity, details()!!)
        // Unlike the other cancel tests, no confirmation dialog is handled here; the test goes
        // straight to waiting for the backend's status.
        waitUntil(activity) { backend.state.orders.first { it.id == 9201 }.status == "cancelled" }
        assertEquals("cancelled", backend.state.orders.first { it.id == 9201 }.status)
    }

    /** A seller's order warns once before it is edited: the first "Edit" opens the warning, the next the seller order's edit. */
    @Test
    fun aSellersOrderWarnsOnceBeforeItIsEdited() {
        // A seller id makes the row's Edit button lead to the seller edit flow.
        backend.state.orders.first { it.id == 9201 }.sellerId = 11
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        val nav = host(activity).navController
        nav.navigate("myApp://ordersHistoryFragment/history".toUri())
        val history = shown<OrdersHistoryFragment> { host(activity).childFragmentManager.fragments }
        waitUntil(activity) { history() != null }
        val recent = shown<RecentOrderFragment> { history()!!.childFragmentManager.fragments }
        val edit = { recent()?.getBinding<FragmentCurrentOrderBinding>()?.ordersRecycler?.getChildAt(0)?.findViewById<View>(R.id.editOrderBtn) }
        waitUntil(activity) { edit()?.visibility == View.VISIBLE }

        edit()!!.performClick()
        // The first click lands on the warning dialog's destination.
        waitUntil(activity) { nav.currentDestination?.id == R.id.editOrderWaningDialog }
        assertEquals(R.id.editOrderWaningDialog, nav.currentDestination?.id)
        // Popping the warning returns to the history; the row is looked up again, because its
        // views may have been rebuilt.
        nav.popBackStack()
        waitUntil(activity) { edit() != null }
        edit()!!.performClick()
        // The second click goes straight to the seller order's edit destination, whose id lives in
        // another module's R class; no warning comes this time.
        waitUntil(activity) { nav.currentDestination?.id == com.velrerel.velrerel.R.id.editSellerOrderFragment }
        assertEquals(com.velrerel.velrerel.R.id.editSellerOrderFragment, nav.currentDestination?.id)
    }

    /** The shipment's products list each line ordered with its packing unit, quantity and unit price. */
    @Test
    fun aShipmentsProductsAreAllListed() {
        // Two lines with quantities 2 and 1 and amounts 432.0 and 39.0.
        backend.state.orders.single { it.id == 9201 }.lines = listOf(CartLine(101, 1011, 2, 432.0), CartLine(102, 1021, 1, 39.0))
        val activity = StartApp.launchMainActivity()
        val details = openShipment<ShipmentDetailsFragment>(activity)
        val viewAll = { details()?.view?.findViewById<View>(R.id.secondaryButton) }
        // The products section must be visible before its view-all button (secondaryButton) is
        // clicked.
        waitUntil(activity) { details()?.view?.findViewById<View>(R.id.orderProductsLayout)?.visibility == View.VISIBLE }
        viewAll()!!.performClick()

        val products = shown<com.velrerel.orderhistory.platform.view.orderhistory.OrderProductsFragment> { host(activity).childFragmentManager.fragments }
        val list = { products()?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.order_products_list) }
        waitUntil(activity) { (list()?.childCount ?: 0) > 0 }
        assertEquals(2, list()!!.childCount)
        // The title counts lines, not units: two lines make "2 products" even though 3 units are
        // ordered.
        assertEquals("2 products", products()!!.requireView().findViewById<TextView>(R.id.order_products_title).text.toString())
        val rows = (0 until list()!!.childCount).map { row ->
            androidx.databinding.DataBindingUtil.getBinding<ItemProductBinding>(list()!!.getChildAt(row))!!
                .let { listOf(it.productNameTxv, it.quantityTxv, it.priceTxv).map { view -> view.text.toString() } }
        }
        // The name row joins the product name and its packing unit with " , ".
        assertEquals(listOf("Cola 330ml can , Carton (24)", "2"), rows[0].take(2))
        assertEquals(listOf("Mineral water 1.5L , Pack (6)", "1"), rows[1].take(2))
        // Only the start of each price is compared, so any currency text after it still passes.
        // The first row's 216 is its 432.0 spread over 2 units; the second row's 39 is 39.0 for
        // its single unit.
        assertTrue(rows.toString(), rows[0][2].startsWith("216") && rows[1][2].startsWith("39"))
    }
}
