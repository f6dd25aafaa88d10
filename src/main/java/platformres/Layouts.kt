package platformres

import com.velrerel.orderhistory.R

/** The invoice rows an order's details list (talabatbase OrderInvoiceAdapter). */
object Layouts {
    val item_invoice: Int get() = R.layout.item_invoice
    val item_invoice_bold: Int get() = R.layout.item_invoice_bold
}
