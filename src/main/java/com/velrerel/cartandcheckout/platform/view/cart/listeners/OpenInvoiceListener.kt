package com.velrerel.cartandcheckout.platform.view.cart.listeners

import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3

/**
 * Listener for opening cart invoices.
 */
interface OpenInvoiceListener {
    /**
     * Open marketplace invoice.
     */
    fun onOpenMarketPlaceInvoiceClicked(
        sellerId: Int,
        sellerName: String,
        salesCartResponse: SalesCartResponseV3,
        isMerge: Boolean,
        showApplyOfferOnLastShipment: Boolean,
        invoiceProducts: Array<InvoiceProductsRequest>,
    )

    /**
     * Open Velrerel invoice.
     */
    fun onOpenVelrerelInvoiceClicked(
        salesCartResponse: SalesCartResponseV3,
        isMerge: Boolean,
        showApplyOfferOnLastShipment: Boolean,
        invoiceProducts: Array<InvoiceProductsRequest>,
    )
}
