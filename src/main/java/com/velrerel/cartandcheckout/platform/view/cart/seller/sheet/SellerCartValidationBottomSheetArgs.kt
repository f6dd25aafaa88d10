/*
 * Holds the validation model passed to the validation sheet and restores it from the argument
 * bundle key "sellerCartValidation".
 */
package com.velrerel.cartandcheckout.platform.view.cart.seller.sheet

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.cartandcheckout.core.data.models.SellerValidationUIModel
import java.io.Serializable

data class SellerCartValidationBottomSheetArgs(
    val sellerCartValidation: SellerValidationUIModel
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SellerCartValidationBottomSheetArgs {
            // Points the bundle at this app's class loader so the custom model class can be
            // unmarshalled.
            bundle.classLoader = SellerCartValidationBottomSheetArgs::class.java.classLoader
            val __sellerCartValidation : SellerValidationUIModel?
            if (bundle.containsKey("sellerCartValidation")) {
                // Reading only goes ahead when the model type is Parcelable or Serializable.
                // Otherwise UnsupportedOperationException names the class that failed the check.
                if (Parcelable::class.java.isAssignableFrom(SellerValidationUIModel::class.java) || Serializable::class.java.isAssignableFrom(SellerValidationUIModel::class.java)) {
                    __sellerCartValidation =
                        bundle.get("sellerCartValidation") as SellerValidationUIModel?
                } else {
                    throw UnsupportedOperationException(SellerValidationUIModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Both a null value under the key and a missing key throw
                // IllegalArgumentException, so callers never receive a null validation model.
                if (__sellerCartValidation == null) {
                    throw IllegalArgumentException("Argument \"sellerCartValidation\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sellerCartValidation\" is missing and does not have an android:defaultValue")
            }
            return SellerCartValidationBottomSheetArgs(__sellerCartValidation)
        }
    }
}
