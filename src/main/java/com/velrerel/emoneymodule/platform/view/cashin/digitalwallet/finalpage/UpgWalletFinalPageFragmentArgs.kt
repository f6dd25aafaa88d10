/*
 * Holds the final page's navigation arguments and rebuilds them from a Bundle. fromBundle requires
 * the cashInId and source keys. It reads cashin_details only if the response type can be stored in
 * a Bundle. It falls back to 0f and null for the paid amount and currency, which matches the
 * constructor defaults.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.finalpage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import java.io.Serializable

data class UpgWalletFinalPageFragmentArgs(
    val cashInId: Long,
    val source: String?,
    val cashinDetails: CashInDetailsResponse?,
    val paidOutStandingAmount: Float = 0f,
    val currency: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpgWalletFinalPageFragmentArgs {
            // Set before any read so the Bundle can unmarshal CashInDetailsResponse with this
            // module's class loader.
            bundle.classLoader = UpgWalletFinalPageFragmentArgs::class.java.classLoader

            val cashInIdArg = if (bundle.containsKey("cashInId")) bundle.getLong("cashInId") else throw IllegalArgumentException(
                "Required argument \"cashInId\" is missing and does not have an android:defaultValue")
            // The key must exist, but its value may be null, which is why source is nullable.
            val sourceArg = if (bundle.containsKey("source")) bundle.getString("source") else throw IllegalArgumentException(
                "Required argument \"source\" is missing and does not have an android:defaultValue")

            val cashinDetailsCompat: CashInDetailsResponse?
            if (bundle.containsKey("cashin_details")) {
                // If the type is neither Parcelable nor Serializable, a present key throws
                // UnsupportedOperationException, while an absent key still yields null.
                if (Parcelable::class.java.isAssignableFrom(CashInDetailsResponse::class.java) ||
                    Serializable::class.java.isAssignableFrom(CashInDetailsResponse::class.java)) {
                    cashinDetailsCompat = bundle.get("cashin_details") as CashInDetailsResponse?
                } else {
                    throw UnsupportedOperationException(CashInDetailsResponse::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                cashinDetailsCompat = null
            }

            // A missing key leaves 0f, so the fragment's hasOutstandingAmount is false and no
            // amount card is shown.
            val paidOutStandingAmount = if (bundle.containsKey("paidOutStandingAmount")) bundle.getFloat("paidOutStandingAmount") else 0f
            val currency = if (bundle.containsKey("currency")) bundle.getString("currency") else null

            return UpgWalletFinalPageFragmentArgs(
                cashInId = cashInIdArg,
                source = sourceArg,
                cashinDetails = cashinDetailsCompat,
                paidOutStandingAmount = paidOutStandingAmount,
                currency = currency
            )
        }
    }
}
