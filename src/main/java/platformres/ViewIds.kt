package platformres

import com.velrerel.orderhistory.R

/** The views of an invoice row (talabatbase OrderInvoiceAdapter). */
object ViewIds {
    val invoice_title: Int get() = R.id.invoice_title
    val invoice_value: Int get() = R.id.invoice_value
    val invoice_currency: Int get() = R.id.invoice_currency
}
