/*
 * Rebuilds the invoice screen's navigation arguments from a Bundle: a sales cart response, two
 * flags and an array of invoice products. fromBundle reads each key in turn and throws as soon as
 * a key is missing or a non-null value is null, so a returned instance always has all four values
 * set.
 */
package com.velrerel.cartandcheckout.platform.view.invoice

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3
import java.io.Serializable

/**
 * As a data class with an Array property, the generated equals and hashCode compare
 * invoiceProducts by reference, not by content, so two instances with equal product lists can
 * still be unequal.
 */
data class InvoiceFragmentV3Args(
    val salesCartResponse: SalesCartResponseV3,
    val isMerge: Boolean,
    val showApplyOfferOnLastShipment: Boolean,
    val invoiceProducts: Array<InvoiceProductsRequest>
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InvoiceFragmentV3Args {
            // The class loader is set before any read so that the app's own Parcelable or
            // Serializable classes can be unmarshalled from the bundle.
            bundle.setClassLoader(InvoiceFragmentV3Args::class.java.classLoader)
            val __salesCartResponse : SalesCartResponseV3?
            if (bundle.containsKey("salesCartResponse")) {
                // The type is only checked to be Parcelable or Serializable; if it is neither,
                // reading is refused with UnsupportedOperationException even though the key is
                // present.
                if (Parcelable::class.java.isAssignableFrom(SalesCartResponseV3::class.java) ||
                        Serializable::class.java.isAssignableFrom(SalesCartResponseV3::class.java)) {
                    // A key that is present but holds null is still rejected, because the property
                    // is non-null.
                    __salesCartResponse = bundle.get("salesCartResponse") as SalesCartResponseV3?
                    if (__salesCartResponse == null) {
                        throw IllegalArgumentException("Argument \"salesCartResponse\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(SalesCartResponseV3::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"salesCartResponse\" is missing and does not have an android:defaultValue")
            }
            val __isMerge : Boolean
            if (bundle.containsKey("isMerge")) {
                __isMerge = bundle.getBoolean("isMerge")
            } else {
                throw IllegalArgumentException("Required argument \"isMerge\" is missing and does not have an android:defaultValue")
            }
            val __showApplyOfferOnLastShipment : Boolean
            if (bundle.containsKey("showApplyOfferOnLastShipment")) {
                __showApplyOfferOnLastShipment = bundle.getBoolean("showApplyOfferOnLastShipment")
            } else {
                throw IllegalArgumentException("Required argument \"showApplyOfferOnLastShipment\" is missing and does not have an android:defaultValue")
            }
            // getParcelableArray returns an array of Parcelable, so each element is cast on its
            // own and collected into a new typed array; an element of any other type fails the
            // cast with ClassCastException.
            val __invoiceProducts : Array<InvoiceProductsRequest>
            if (bundle.containsKey("invoiceProducts")) {
                val invoiceProducts = bundle.getParcelableArray("invoiceProducts")
                if (invoiceProducts != null) {
                    __invoiceProducts = invoiceProducts.map {
                        invoiceProduct -> invoiceProduct as InvoiceProductsRequest
                    }.toTypedArray()
                } else {
                    throw IllegalArgumentException("Argument \"invoiceProducts\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"invoiceProducts\" is missing and does not have an android:defaultValue")
            }
            return InvoiceFragmentV3Args(__salesCartResponse, __isMerge, __showApplyOfferOnLastShipment,
                    __invoiceProducts)
        }
    }
}
