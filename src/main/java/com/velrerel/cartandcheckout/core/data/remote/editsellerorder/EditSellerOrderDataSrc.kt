/*
 * Abstraction over the seller-order edit calls. Unlike the API interface, it exposes no host
 * parameter and no default body.
 */
package com.velrerel.cartandcheckout.core.data.remote.editsellerorder

import com.velrerel.cartandcheckout.core.data.models.SellerSupplyChain
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceProduct
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceRequest
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity

interface EditSellerOrderDataSrc {
    /**
     * request has no default here, so a caller wanting no products must pass an empty list
     * explicitly.
     */
    suspend fun getMpEditOrderDetails(
        userType: String,
        orderId: Int,
        request: List<DraleFenInvoiceProduct>
    ): SellerSupplyChain

    suspend fun getMpEditInvoice(
        userType: String,
        orderId: Int,
        request: DraleFenInvoiceRequest
    ): InvoiceResponseEntity
}
