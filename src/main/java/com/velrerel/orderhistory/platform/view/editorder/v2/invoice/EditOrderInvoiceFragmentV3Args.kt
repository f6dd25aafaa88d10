/*
 * Rebuilds the edit-order invoice screen's navigation arguments from a Bundle. fromBundle reads
 * the four keys in a fixed order: sales cart, order id, message, then product array. The first key
 * that is missing, or that holds a forbidden null, stops the read with an
 * IllegalArgumentException. The checks differ for "message": its key must be present, but its
 * value may be null.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2.invoice

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3
import java.io.Serializable

/**
 * Holds the four screen arguments; fromBundle is the only builder shown, and it fills every field.
 */
@StabilityInferred(parameters = 0)
data class EditOrderInvoiceFragmentV3Args constructor(
    val salesCartResponse: SalesCartResponseV3,
    val orderId: Int,
    val message:String?,
    val invoiceProducts: Array<InvoiceProductsRequest>
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditOrderInvoiceFragmentV3Args {
            // Sets the loader so that Parcelable values stored in the bundle, such as the sales
            // cart and products, can be rebuilt as this module's classes.
            bundle.setClassLoader(EditOrderInvoiceFragmentV3Args::class.java.classLoader)
            val salesCartResponse : SalesCartResponseV3?
            if (bundle.containsKey("salesCartResponse")) {
                // This checks the fixed type SalesCartResponseV3. It throws only when that type
                // implements neither Parcelable nor Serializable, whatever the bundle holds.
                if (!Parcelable::class.java.isAssignableFrom(SalesCartResponseV3::class.java) &&
                    !Serializable::class.java.isAssignableFrom(SalesCartResponseV3::class.java)
                ) {
                    throw UnsupportedOperationException(
                        SalesCartResponseV3::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The stored object is cast to a nullable type first, so a key with a null value
                // reaches the explicit check below rather than failing in the cast.
                salesCartResponse = bundle.get("salesCartResponse") as SalesCartResponseV3?
                if (salesCartResponse == null) {
                    throw IllegalArgumentException("Argument \"salesCartResponse\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"salesCartResponse\" is missing and does not have an android:defaultValue")
            }
            // order id
            val id: Int
            if (bundle.containsKey("orderId")) {
                // getInt reads the value only once the key is known to exist.
                id = bundle.getInt("orderId")
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            val line: String?
            if(bundle.containsKey("message")){
                line= bundle.getString("message")
            }else{
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            val invoiceProductsRequest : Array<InvoiceProductsRequest>?
            if(bundle.containsKey("invoiceProducts")){
                  // Each Parcelable is cast to InvoiceProductsRequest, so an element of another
                  // type fails with ClassCastException. If the stored array is null, products is
                  // null.
                  val products = bundle.getParcelableArray("invoiceProducts")?.map { element ->
                      element as InvoiceProductsRequest }?.toTypedArray()
                if (products == null) {
                    throw IllegalArgumentException("Argument \"invoiceProducts\" is marked as non-null but was passed a null value.")
                }
                invoiceProductsRequest = products

            } else{
                throw IllegalArgumentException("Required argument \"invoiceProducts\" is missing and does not have an android:defaultValue")
            }
            return EditOrderInvoiceFragmentV3Args(salesCartResponse, id, line, invoiceProductsRequest)
        }
    }
}
