/*
 * Rebuilds the seller invoice screen's arguments from a navigation Bundle. Only the sales cart
 * response is required; the other values fall back to defaults when absent.
 */
package com.velrerel.cartandcheckout.platform.view.marketplaceInvoice

import android.os.Bundle
import androidx.navigation.NavArgs
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3

/** The seller invoice's arguments, as the cart's directions (CartFragmentDirections.toMarketPlaceInvoice) put them. */
data class MarketPlaceInvoiceFragmentArgs(
    val salesCartResponse: SalesCartResponseV3,
    val sellerId: Int,
    val sellerName: String,
    val isMerge: Boolean,
    val showApplyOfferOnLastShipment: Boolean,
    val invoiceProducts: Array<InvoiceProductsRequest>
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MarketPlaceInvoiceFragmentArgs {
            // Setting the class loader first lets the Bundle unparcel this module's classes, which
            // the response and the invoice products need.
            bundle.setClassLoader(MarketPlaceInvoiceFragmentArgs::class.java.classLoader)
            // A missing sellerId reads as 0 and a missing flag as false; a missing product array
            // gives an empty one, while an element of another type throws ClassCastException.
            return MarketPlaceInvoiceFragmentArgs(
                bundle.get("salesCartResponse") as? SalesCartResponseV3
                    ?: throw IllegalArgumentException("Required argument \"salesCartResponse\" is missing"),
                bundle.getInt("sellerId"),
                bundle.getString("sellerName").orEmpty(),
                bundle.getBoolean("isMerge"),
                bundle.getBoolean("showApplyOfferOnLastShipment"),
                bundle.getParcelableArray("invoiceProducts").orEmpty().map { it as InvoiceProductsRequest }.toTypedArray()
            )
        }
    }
}
