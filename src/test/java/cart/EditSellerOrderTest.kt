package cart

import backend.CartLine
import backend.Order
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceProduct
import com.velrerel.cartandcheckout.platform.view.cart.seller.SellerCartEvent
import com.velrerel.cartandcheckout.platform.view.editsellerorder.EditSellerOrderViewModel
import com.velrerel.cartandcheckout.platform.view.editsellerorder.EditSellerOrderViewModelFactory
import com.velrerel.cartandcheckout.platform.view.marketplaceeditinvoice.DraleFenInvoiceViewModel
import com.velrerel.cartandcheckout.platform.view.marketplaceeditinvoice.DraleFenInvoiceViewModelFactory
import obnerix.LocalMarketPlaceProductsSyncDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * Job 40's rules: an edited seller order is priced by the server as edited, and an order that is
 * no longer pending is not opened for editing.
 */
@RunWith(RobolectricTestRunner::class)
class EditSellerOrderTest : CartTestSupport() {

    private fun order(id: Int, status: String) {
        backend.state.orders += Order(id, retailerId, status = status, sellerId = 11, productsCount = 1, totalPrice = 199.0)
            .apply { lines = listOf(CartLine(101, 1011, 1, 199.0)) }
    }

    private fun viewModel() = EditSellerOrderViewModelFactory(context).create(EditSellerOrderViewModel::class.java)

    /** The edit syncs its products into the process-wide marketplace SKU list: later tests start without them. */
    @After
    fun clearSyncedSkus() = LocalMarketPlaceProductsSyncDataSource.clearInstance()

    @Test
    fun anEditedOrderIsPricedAsEdited() {
        order(9411, "pending")
        val viewModel = viewModel()
        viewModel.submitInvoiceEdit(9411)
        val product = await { viewModel.supplyChain.value }.cartProducts!!.single()

        viewModel.updateCartProduct(product.copy(quantity = 3), isDelete = false)
        viewModel.validateOrder()
        assertEquals(SellerCartEvent.Dismissed, viewModel.validationEvent.value)
        viewModel.fetchInvoice(9411)

        val shipment = await { viewModel.invoiceEvent.value }.invoice!!.shipments.single()
        assertEquals(597.0 to 3, shipment.price to shipment.productsCount)
    }

    @Test
    fun aCancelledOrderIsNotOpenedForEditing() {
        order(9412, "cancelled")
        val viewModel = viewModel()
        viewModel.submitInvoiceEdit(9412)

        await { viewModel.errorEvent().value }
        assertNull(viewModel.supplyChain.value)
    }

    /** The edit invoice set up again (its view recreated, the view model kept) sends each product once. */
    @Test
    fun anEditInvoiceSetUpAgainSendsEachProductOnce() {
        val invoice = DraleFenInvoiceViewModelFactory(context).create(DraleFenInvoiceViewModel::class.java)
        val products = listOf(DraleFenInvoiceProduct(101, 3, 1011, 199.0))
        invoice.setValues(null, products, 9413)
        invoice.setValues(null, products, 9413)
        assertEquals(products, invoice.products)
    }
}
