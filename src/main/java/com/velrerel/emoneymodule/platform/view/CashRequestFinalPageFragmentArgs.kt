/*
 * Rebuilds the cash-request final page's five arguments from a Bundle in one static pass. Each key
 * must be present or fromBundle throws IllegalArgumentException naming it. A present key may still
 * hold null, so every property stays nullable. The response object is read as a raw value and cast
 * to ConfirmCashRequestResponse.
 */
package com.velrerel.emoneymodule.platform.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.response.ConfirmCashRequestResponse
import java.io.Serializable

/**
 * Property names differ from the bundle keys: cashInMode is read from "cash_in_mode" and
 * confrirmCashResponse from "confrirm_cash_response". A key renamed here must match whatever
 * writes the bundle.
 */
data class CashRequestFinalPageFragmentArgs(
    val amount: String?,
    val cashInMode: String?,
    val tenureValue: String?,
    val tenurePrice: String?,
    val confrirmCashResponse: ConfirmCashRequestResponse?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CashRequestFinalPageFragmentArgs {
            // Set before any read so that a parcelled ConfirmCashRequestResponse is rebuilt with
            // this class's loader.
            bundle.classLoader = CashRequestFinalPageFragmentArgs::class.java
                .classLoader
            val __amount : String?
            if (bundle.containsKey("amount")) {
                // Presence is tested with containsKey rather than a null result, so a key mapped
                // to null is accepted as null while an absent key fails.
                __amount = bundle.getString("amount")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"amount\" is missing and does not have an android:defaultValue"
                )
            }
            val __cashInMode : String?
            if (bundle.containsKey("cash_in_mode")) {
                __cashInMode = bundle.getString("cash_in_mode")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"cash_in_mode\" is missing and does not have an android:defaultValue"
                )
            }
            val __tenureValue : String?
            if (bundle.containsKey("tenure_value")) {
                __tenureValue = bundle.getString("tenure_value")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"tenure_value\" is missing and does not have an android:defaultValue"
                )
            }
            val __tenurePrice: String?
            if (bundle.containsKey("tenure_price")) {
                __tenurePrice = bundle.getString("tenure_price")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"tenure_price\" is missing and does not have an android:defaultValue"
                )
            }
            val __confrirm_cash : ConfirmCashRequestResponse?
            if (bundle.containsKey("confrirm_cash_response")) {
                // The test is on the class, not the stored value, so it has the same outcome on
                // every call. A stored value of another type makes the cast throw
                // ClassCastException.
                __confrirm_cash = if (Parcelable::class.java.isAssignableFrom(ConfirmCashRequestResponse::class.java) ||
                    Serializable::class.java.isAssignableFrom(ConfirmCashRequestResponse::class.java)
                ) {
                    bundle.get("confrirm_cash_response") as ConfirmCashRequestResponse?
                } else {
                    throw UnsupportedOperationException(
                        "${ConfirmCashRequestResponse::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"confrirm_cash_response\" is missing and does not have an android:defaultValue"
                )
            }
            // Arguments are passed by position, in declaration order.
            return CashRequestFinalPageFragmentArgs(__amount,
                __cashInMode, __tenureValue, __tenurePrice, __confrirm_cash)
        }
    }
}
