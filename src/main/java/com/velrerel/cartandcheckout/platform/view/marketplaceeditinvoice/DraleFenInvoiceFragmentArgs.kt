/*
 * Rebuilds the typed navigation arguments for the edit-invoice screen from a Bundle. Each required
 * key is checked before it is read, and an IllegalArgumentException is thrown when a key is
 * missing or holds null. The optional isEdit flag defaults to false.
 */
package com.velrerel.cartandcheckout.platform.view.marketplaceeditinvoice

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceProduct
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class DraleFenInvoiceFragmentArgs(
    val orderId: Int,
    val products: Array<DraleFenInvoiceProduct>,
    val salesCartResponse: SalesCartResponseV3,
    val isEdit: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DraleFenInvoiceFragmentArgs {
            // The class loader is set before any read so that the parcelable and serializable
            // values in the bundle can be unmarshalled with this module's classes.
            bundle.classLoader = DraleFenInvoiceFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("orderId")) {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            val orderId = bundle.getInt("orderId")
            if (!bundle.containsKey("products")) {
                throw IllegalArgumentException("Required argument \"products\" is missing and does not have an android:defaultValue")
            }
            // getParcelableArray returns a Parcelable array, and each element is cast one by one.
            // An element of another type throws ClassCastException. A key that is present but
            // holds null reaches the elvis branch.
            val products = bundle.getParcelableArray("products")
                ?.map { it as DraleFenInvoiceProduct }
                ?.toTypedArray()
                ?: throw IllegalArgumentException("Argument \"products\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("salesCartResponse")) {
                throw IllegalArgumentException("Required argument \"salesCartResponse\" is missing and does not have an android:defaultValue")
            }
            // The generic bundle read below only works for Parcelable or Serializable types, so
            // any other type fails here with UnsupportedOperationException before the read is
            // tried.
            if (!Parcelable::class.java.isAssignableFrom(SalesCartResponseV3::class.java) &&
                !Serializable::class.java.isAssignableFrom(SalesCartResponseV3::class.java)
            ) {
                throw UnsupportedOperationException(SalesCartResponseV3::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The value is cast to a nullable type so that a stored null becomes an
            // IllegalArgumentException rather than a failed cast.
            val salesCartResponse = bundle["salesCartResponse"] as SalesCartResponseV3?
                ?: throw IllegalArgumentException("Argument \"salesCartResponse\" is marked as non-null but was passed a null value.")
            // A missing isEdit key yields false, with no exception.
            val isEdit = if (bundle.containsKey("isEdit")) bundle.getBoolean("isEdit") else false
            return DraleFenInvoiceFragmentArgs(orderId, products, salesCartResponse, isEdit)
        }
    }
}
