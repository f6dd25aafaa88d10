/*
 * Holds one payment method and derives its extra behaviour from its type alone, so two methods of
 * the same type get the same flags.
 */
package com.velrerel.emoneymodule.core.domain.cashrequest.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import review.ReviewMode

@Keep
@Parcelize
data class PaymentMethod(
    val identifier: String,
    val type: PaymentMethodType,
    val displayName: String,
    val iconUrl: String
) : Parcelable {

    val requireTermsAndConditions
        get() = type == PaymentMethodType.CMI

    val reviewMode
        get() = when (type) {
            // Only bank transfers get manual review; every other type, CMI included, gets
            // DEBOUNCE.
            PaymentMethodType.BANK_TRANSFER -> ReviewMode.MANUAL
            else -> ReviewMode.DEBOUNCE
        }
}
