/*
 * Rebuilds the capture screen's four navigation arguments from a Bundle into an immutable value
 * object. fromBundle checks each key in a fixed order. For each object argument it checks that the
 * key is present, that the argument's type implements Parcelable or Serializable, and that the
 * stored value is non-null. It stops with an exception at the first failure. The Int amount is
 * read last, with only a presence check.
 */
package com.velrerel.emoneymodule.platform.view.cashin.banktransfer.capture

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.CashInReviewResponse
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import java.io.Serializable

data class CaptureImageFragmentArgs(
    val reviewResponse: CashInReviewResponse,
    val paymentMethod: PaymentMethod,
    val subPaymentMethod: SubPaymentMethod,
    val amount: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CaptureImageFragmentArgs {
            // The bundle's class loader is set to this class's loader so that stored values of the
            // app's own Parcelable or Serializable types can be unmarshalled when they are read
            // below.
            bundle.classLoader = CaptureImageFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("reviewResponse")) {
                throw IllegalArgumentException("Required argument \"reviewResponse\" is missing and does not have an android:defaultValue")
            }
            // This check inspects the declared class, not the stored value. If the class
            // implements neither interface, every bundle fails here, even one that holds a valid
            // value under the key.
            if (!Parcelable::class.java.isAssignableFrom(CashInReviewResponse::class.java) && !Serializable::class.java.isAssignableFrom(
                    CashInReviewResponse::class.java
                )
            ) {
                throw UnsupportedOperationException("${CashInReviewResponse::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // A stored null passes this nullable cast and is then rejected with
                // IllegalArgumentException. A value of some other type stored under this key
                // throws ClassCastException instead.
                val reviewResponse = bundle.get("reviewResponse") as CashInReviewResponse?
                if (reviewResponse == null) {
                    throw IllegalArgumentException("Argument \"reviewResponse\" is marked as non-null but was passed a null value.")
                } else if (!bundle.containsKey("paymentMethod")) {
                    throw IllegalArgumentException("Required argument \"paymentMethod\" is missing and does not have an android:defaultValue")
                } else if (!Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java) && !Serializable::class.java.isAssignableFrom(
                        PaymentMethod::class.java
                    )
                ) {
                    throw UnsupportedOperationException("${PaymentMethod::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    val paymentMethod = bundle.get("paymentMethod") as PaymentMethod?
                    if (paymentMethod == null) {
                        throw IllegalArgumentException("Argument \"paymentMethod\" is marked as non-null but was passed a null value.")
                    } else if (!bundle.containsKey("subPaymentMethod")) {
                        throw IllegalArgumentException("Required argument \"subPaymentMethod\" is missing and does not have an android:defaultValue")
                    } else if (!Parcelable::class.java.isAssignableFrom(SubPaymentMethod::class.java) && !Serializable::class.java.isAssignableFrom(
                            SubPaymentMethod::class.java
                        )
                    ) {
                        throw UnsupportedOperationException("${SubPaymentMethod::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    } else {
                        val subPaymentMethod = bundle.get("subPaymentMethod") as SubPaymentMethod?
                        if (subPaymentMethod == null) {
                            throw IllegalArgumentException("Argument \"subPaymentMethod\" is marked as non-null but was passed a null value.")
                        } else if (!bundle.containsKey("amount")) {
                            throw IllegalArgumentException("Required argument \"amount\" is missing and does not have an android:defaultValue")
                        } else {
                            // containsKey above only proves that the key exists. getInt falls back
                            // to 0 if the stored value is not an Int, so a wrongly typed amount is
                            // read as 0 rather than rejected.
                            val amount = bundle.getInt("amount")
                            // Reached only when all four keys are present and the three object
                            // values are non-null. For example, a bundle holding amount 500 yields
                            // args with amount 500.
                            return CaptureImageFragmentArgs(reviewResponse, paymentMethod, subPaymentMethod, amount)
                        }
                    }
                }
            }
        }
    }
}
