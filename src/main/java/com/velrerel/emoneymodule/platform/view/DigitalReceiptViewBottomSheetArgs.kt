/*
 * Rebuilds the receipt sheet's arguments from a Bundle. The Uri and the integer id are required,
 * while source is optional and defaults to null. A missing required key, or a null Uri, makes
 * fromBundle throw IllegalArgumentException.
 */
package com.velrerel.emoneymodule.platform.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class DigitalReceiptViewBottomSheetArgs(
    val digitalReceiptUri: Uri,
    val dalreRoId: Int,
    val source: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DigitalReceiptViewBottomSheetArgs {
            // Set before reading so that the parcelled Uri is unparcelled with this class's
            // loader.
            bundle.classLoader = DigitalReceiptViewBottomSheetArgs::class.java.classLoader
            val __digitalReceiptUri : Uri?
            if (bundle.containsKey("digital_receipt_uri")) {
                __digitalReceiptUri = if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
                    Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    bundle.get("digital_receipt_uri") as Uri?
                } else {
                    throw UnsupportedOperationException(
                        "${Uri::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // digitalReceiptUri is non-null in the class, so a present key holding null is
                // refused here rather than failing later.
                if (__digitalReceiptUri == null) {
                    throw IllegalArgumentException("Argument \"digital_receipt_uri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"digital_receipt_uri\" is missing and does not have an android:defaultValue")
            }
            val __dalreRoId : Int
            if (bundle.containsKey("selling_scheme_id")) {
                // Bundle.getInt returns 0 when the stored value is not an Int, so a mistyped id
                // yields 0 instead of an error.
                __dalreRoId = bundle.getInt("selling_scheme_id")
            } else {
                throw IllegalArgumentException("Required argument \"selling_scheme_id\" is missing and does not have an android:defaultValue")
            }
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
            } else {
                // An absent source becomes null, and the sheet then logs a null source.
                __source = null
            }
            return DigitalReceiptViewBottomSheetArgs(__digitalReceiptUri, __dalreRoId, __source)
        }
    }
}
