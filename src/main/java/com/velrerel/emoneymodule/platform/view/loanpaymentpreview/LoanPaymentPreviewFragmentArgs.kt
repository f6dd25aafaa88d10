/*
 * Reads the loan payment preview screen's navigation arguments from a Bundle into an immutable
 * NavArgs data class. The preview response is required: fromBundle throws IllegalArgumentException
 * when its key is absent or holds null. The four string arguments are optional and become null
 * when their keys are missing. The bundle's class loader is set before any read so the stored
 * response object can be rebuilt.
 */
package com.velrerel.emoneymodule.platform.view.loanpaymentpreview

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.response.LoanPreviewResponse
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class LoanPaymentPreviewFragmentArgs(
    val previewResponse: LoanPreviewResponse,
    val paymentMethod: String?,
    val walletType: String?,
    val walletDisplayName: String?,
    val walletNumber: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoanPaymentPreviewFragmentArgs {
            // This must come before the get below, or the parcelled LoanPreviewResponse could fail
            // to load its class while being unmarshalled.
            bundle.setClassLoader(LoanPaymentPreviewFragmentArgs::class.java.classLoader)
            val __previewResponse : LoanPreviewResponse?
            if (bundle.containsKey("preview_response")) {
                // A Bundle can hold the response only if its type is Parcelable or Serializable;
                // any other type fails here with UnsupportedOperationException before anything is
                // read.
                if (Parcelable::class.java.isAssignableFrom(LoanPreviewResponse::class.java) ||
                            Serializable::class.java.isAssignableFrom(LoanPreviewResponse::class.java)) {
                    __previewResponse = bundle.get("preview_response") as LoanPreviewResponse?
                } else {
                    throw UnsupportedOperationException(LoanPreviewResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected just like a missing key.
                if (__previewResponse == null) {
                    throw IllegalArgumentException("Argument \"preview_response\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"preview_response\" is missing and does not have an android:defaultValue")
            }
            val __paymentMethod : String?
            if (bundle.containsKey("payment_method")) {
                // Bundle.getString returns null when the stored value is null or not a String, so
                // a present key can still yield null here.
                __paymentMethod = bundle.getString("payment_method")
            } else {
                __paymentMethod = null
            }
            val __walletType : String?
            if (bundle.containsKey("wallet_type")) {
                __walletType = bundle.getString("wallet_type")
            } else {
                __walletType = null
            }
            val __walletDisplayName : String?
            if (bundle.containsKey("wallet_display_name")) {
                __walletDisplayName = bundle.getString("wallet_display_name")
            } else {
                __walletDisplayName = null
            }
            val __walletNumber : String?
            if (bundle.containsKey("wallet_number")) {
                __walletNumber = bundle.getString("wallet_number")
            } else {
                __walletNumber = null
            }
            // The smart cast from the null check above lets the nullable local fill the non-null
            // previewResponse field.
            return LoanPaymentPreviewFragmentArgs(__previewResponse, __paymentMethod,
                        __walletType, __walletDisplayName, __walletNumber)
        }
    }
}
