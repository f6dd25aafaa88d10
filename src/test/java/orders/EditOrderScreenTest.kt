package orders

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import auth.AuthScreens.host
import backend.BackendStandIn
import backend.CartLine
import backend.Order
import com.velrerel.orderhistory.R
import com.velrerel.orderhistory.databinding.FragmentCurrentOrderBinding
import com.velrerel.orderhistory.databinding.FragmentEditOrderInvoiceBinding
import com.velrerel.orderhistory.databinding.FragmentEditOrderSearchBinding
import com.velrerel.orderhistory.platform.view.editorder.EditOrderSearchFragment
import app.prefs.shared.PreferencesImpl
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.orderhistory.platform.view.editorder.v2.EditOrderFragmentV2
import com.velrerel.orderhistory.platform.view.editorder.v2.EditOrderInvoiceFragment
import com.velrerel.orderhistory.platform.view.editorder.v2.invoice.EditOrderInvoiceFragmentV3
import com.velrerel.orderhistory.platform.view.orderhistory.OrdersHistoryFragment
import com.velrerel.orderhistory.platform.view.orderhistory.recentorder.RecentOrderFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import shell.all
import shell.nodes
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 39 through the screens: the current order's "Edit order" opens EditOrderFragmentV2 with the
 * order's products as the server holds them; one carton fewer, "Continue" asks the server for the
 * edit invoice (EditOrderInvoiceFragmentV3), which shows the edited order's new total; its confirm
 * makes the edit the order's and returns to the history, which keeps one list a tab.
 */
@RunWith(RobolectricTestRunner::class)
class EditOrderScreenTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
        backend.state.orders += Order(9201, 1001, productsCount = 3, totalPrice = 648.0, createdAt = "2026-12-13 10:00:00", productIds = listOf(101))
            .apply { lines = listOf(CartLine(101, 1011, 3, 648.0)) }
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    private inline fun <reified T : Fragment> shown(activity: Activity) =
        { host(activity).childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.view != null } }

    /** Starts the app and opens the pending order's edit from the history's current orders. */
    private fun openEdit(activity: Activity): () -> EditOrderFragmentV2? {
        waitForStart(activity)
        host(activity).navController.navigate("myApp://ordersHistoryFragment/history".toUri())
        val history = shown<OrdersHistoryFragment>(activity)
        waitUntil(activity) { history() != null }
        val orders = { history()?.childFragmentManager?.fragments?.filterIsInstance<RecentOrderFragment>()?.firstOrNull()
            ?.takeIf { it.view != null }?.getBinding<FragmentCurrentOrderBinding>()?.ordersRecycler?.getChildAt(0) }
        waitUntil(activity) { orders() != null }
        orders()!!.findViewById<View>(R.id.editOrderBtn).performClick()
        return shown<EditOrderFragmentV2>(activity)
    }

    private fun invoiceTexts(activity: Activity): Pair<() -> List<String>, () -> SemanticsNode?> {
        val invoice = shown<EditOrderInvoiceFragmentV3>(activity)
        val view = { invoice()?.view?.findViewById<ComposeView>(R.id.edit_invoice_v2_compose) }
        val confirm = { nodes(view()).firstOrNull { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            all(node).any { "Confirm order" in texts(it) } } }
        waitUntil(activity) { confirm() != null }
        return { nodes(view()).filter { it.config.getOrNull(SemanticsProperties.TestTag) == "TotalPriceTag" }.flatMap { texts(it) } } to confirm
    }

    /** Takes one carton off the order's product, sees its group's total follow, and continues to the edit invoice. */
    private fun removeOneAndContinue(activity: Activity, edit: () -> EditOrderFragmentV2?) {
        val row = { edit()?.view?.findViewById<RecyclerView>(R.id.productsRv)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.minusFL) != null } } }
        waitUntil(activity) { row() != null }
        row()!!.findViewById<View>(R.id.minusFL).performClick()
        waitUntil(activity) { row()?.findViewById<TextView>(R.id.quantityTv)?.text?.toString() == "2" }
        // The group's footer, once the list has drawn again, reads the lines' new sum (2 x 216).
        val footer = { edit()?.view?.findViewById<RecyclerView>(R.id.productsRv)?.findViewById<TextView>(R.id.totalPriceTv)?.text?.toString() }
        waitUntil(activity) { footer() == "432.00" }
        assertEquals("432.00", footer())
        edit()!!.requireView().findViewById<View>(R.id.editOrderLayout).performClick()
    }

    @Test
    fun anOrderEditedFromTheHistoryShowsItsNewTotal() {
        val activity = StartApp.launchMainActivity()
        removeOneAndContinue(activity, openEdit(activity))

        val (texts, confirm) = invoiceTexts(activity)
        val total = texts().joinToString()
        assertTrue(total, total.contains("432"))
        confirm()!!.config[SemanticsActions.OnClick].action!!.invoke()

        waitUntil(activity) { host(activity).navController.currentDestination?.id == R.id.ordersHistoryFragment }
        val order = backend.state.orders.single { it.id == 9201 }
        assertEquals(listOf(2, 432.0, R.id.ordersHistoryFragment), listOf(order.productsCount, order.totalPrice, host(activity).navController.currentDestination?.id))

        // The history shows its own pages again, one list a tab, with no loading window left over them.
        val pages = { shown<OrdersHistoryFragment>(activity)()?.childFragmentManager?.fragments.orEmpty() }
        waitUntil(activity) { pages().any { it is RecentOrderFragment && it.view != null } && ShadowDialog.getShownDialogs().none { it.isShowing } }
        assertEquals(1, pages().count { it is RecentOrderFragment })
        assertFalse("a loading window stays shown", ShadowDialog.getShownDialogs().any { it.isShowing })
    }

    /**
     * Issue 13: the edit order's "add products" opens the search; a product found in the catalogue
     * is added, joins the order being edited under its supply chain, and the edit invoice counts it.
     */
    @Test
    fun aProductSearchedFromTheEditOrderIsAddedToItsInvoice() {
        val activity = StartApp.launchMainActivity()
        val edit = openEdit(activity)
        waitUntil(activity) { edit()?.view?.findViewById<RecyclerView>(R.id.productsRv)?.childCount ?: 0 > 0 }
        edit()!!.requireView().findViewById<View>(R.id.addProductsBtn).performClick()

        val search = shown<EditOrderSearchFragment>(activity)
        waitUntil(activity) { search() != null }
        search()!!.getBinding<FragmentEditOrderSearchBinding>().searchLayout.searchEditTxt.setText("water")
        val row = { search()?.getBinding<FragmentEditOrderSearchBinding>()?.productsRecyclerView?.getChildAt(0) }
        waitUntil(activity) { row() != null }
        assertEquals("Mineral water 1.5L", row()!!.findViewById<TextView>(R.id.tvProductTitle).text.toString())
        row()!!.findViewById<View>(R.id.firstAddButton).performClick()

        val names = { edit()?.view?.findViewById<RecyclerView>(R.id.productsRv)?.let { list ->
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.nameTV)?.text?.toString() } }.orEmpty() }
        waitUntil(activity) { search() == null && names().any { it.startsWith("Mineral water 1.5L") } }
        edit()!!.requireView().findViewById<View>(R.id.editOrderLayout).performClick()
        val (texts, _) = invoiceTexts(activity)
        val total = texts().joinToString()
        assertTrue(total, total.contains("687"))
    }

    /**
     * Job 39 with invoice v3 switched off: "Continue" has the server check the edited products
     * (parent-sales-orders/{id}/invoice) and opens the older edit invoice, EditOrderInvoiceFragment,
     * with its shipment and new total; its confirm submits the edit and returns to the history.
     */
    @Test
    fun withInvoiceV3OffTheOlderEditInvoiceSubmitsTheEdit() {
        val activity = StartApp.launchMainActivity()
        val edit = openEdit(activity)
        UserLocalDataSourceImpl(PreferencesImpl.create(activity)).setInvoiceV3Enabled(false)
        removeOneAndContinue(activity, edit)

        val invoice = shown<EditOrderInvoiceFragment>(activity)
        waitUntil(activity) { invoice()?.getBinding<FragmentEditOrderInvoiceBinding>()?.totalPriceText?.text?.isNotEmpty() == true }
        assertEquals(R.id.editOrderInvoiceFragment, host(activity).navController.currentDestination?.id)
        val binding = invoice()!!.getBinding<FragmentEditOrderInvoiceBinding>()
        assertTrue(binding.totalPriceText.text.toString(), binding.totalPriceText.text.contains("432"))
        assertEquals("1 Shipments", binding.salesCartsCountText.text.toString())
        binding.confirmButton.performClick()

        waitUntil(activity) { host(activity).navController.currentDestination?.id == R.id.ordersHistoryFragment }
        val order = backend.state.orders.single { it.id == 9201 }
        assertEquals(listOf(2, 432.0), listOf(order.productsCount, order.totalPrice))
    }
}
