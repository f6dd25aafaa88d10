/*
 * Places an order through the checkout view model, then edits it through the edit-order view model
 * against the backend's recorded orders. placeOrder builds a sales cart, requests the order and
 * returns its parent order id. editOrder gives the edit view model that id and the edited
 * products, and asks the server to validate them. The first test waits for the edit to be allowed,
 * submits it and reads the order back from backend state. The second marks the order cancelled in
 * backend state first, then expects a refusal message and an unchanged total.
 */
package orders

import app.cart.utils.toCartProducts
import cart.CartTestSupport
import com.velrerel.cartandcheckout.platform.view.CheckoutViewModel
import com.velrerel.cartandcheckout.platform.view.CheckoutViewModelFactory
import com.velrerel.orderhistory.platform.view.editorder.EditOrderViewModel
import com.velrerel.orderhistory.platform.view.editorder.EditOrderViewModelFactory
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * Job 39: a pending order's products are edited (one removed, "Rice 5kg" x2 added), the server
 * checks and prices them, and submitting them changes the order; a cancelled order can't be edited.
 */
@RunWith(RobolectricTestRunner::class)
class EditOrderTest : CartTestSupport() {

    /**
     * The single packing unit sits at position 0 and has the id stored in selectedPackingUnitId,
     * so the selected position and the selected id name the same unit.
     */
    private fun product(id: Int, unitId: Int, quantity: Int) = Product().apply {
        this.id = id
        this.quantity = quantity
        selectedPackingUnitPosition = 0
        selectedPackingUnitId = unitId
        packingUnits = arrayListOf(PackingUnit(id = unitId))
    }

    private fun placeOrder(): Int {
        val checkout = CheckoutViewModelFactory(context).create(CheckoutViewModel::class.java)
        // Three of product 101 and two of product 102. The cancelled-order test expects this
        // order's total of 726 to survive the refused edit.
        checkout.createOrder(Order().apply { products = arrayListOf(product(101, 1011, 3), product(102, 1021, 2)) })
        val salesCart = await { checkout.salesCartEvent.value }.data!!
        checkout.requestOrder(arrayListOf(salesCart.id), false, null, null, null, null)
        // requestOrder takes the sales cart's id, so it can only run after the cart event has
        // arrived. The parent sales order id returned here is the id the edit view model works on.
        return await { checkout.createdOrdersProductsResponse.value }.data!!.parentSalesOrderId!!
    }

    /** The order's products as edited: the cola kept, the water removed, two "Rice 5kg" added. */
    private fun editOrder(orderId: Int) = EditOrderViewModelFactory(context).create(EditOrderViewModel::class.java).apply {
        setParentOrderId(orderId)
        setProducts(edited)
        validateParentOrderProducts(orderId, edited)
    }

    /**
     * Because this is a getter, setProducts and validateParentOrderProducts each receive their own
     * fresh, equal list.
     */
    private val edited get() = listOf(product(101, 1011, 3), product(302, 3021, 2)).toCartProducts()

    @Test
    fun theEditedProductsBecomeTheOrdersProducts() {
        val orderId = placeOrder()
        val edit = editOrder(orderId)
        // Submits only after the server's validation has allowed the edit.
        await { edit.getEditAllowedEvent().value }

        edit.editParentOrder()
        await { edit.getEditOrderResult().value }
        val order = backend.state.orders.single { it.id == orderId }
        // The 5 is the 3 kept of product 101 plus the 2 added of product 302; product 102's 2 are
        // gone. The server reprices the order at 978, where the placed order was 726.
        assertEquals(listOf(5, 978.0), listOf(order.productsCount, order.totalPrice))
    }

    @Test
    fun aCancelledOrderCanNoLongerBeEdited() {
        val orderId = placeOrder()
        // The status is changed in backend state before editOrder, so the validation already sees
        // a cancelled order.
        backend.state.orders.single { it.id == orderId }.status = "cancelled"
        val edit = editOrder(orderId)
        assertEquals("This order can no longer be edited.", await { edit.getEditNotPermittedEvent().value })
        assertEquals(726.0, backend.state.orders.single { it.id == orderId }.totalPrice, 0.001)
    }
}
