/*
 * Enumerates payment method kinds, each with a fixed string value; being Parcelable lets
 * PaymentMethod parcel it.
 */
package com.velrerel.emoneymodule.core.domain.cashrequest.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
enum class PaymentMethodType(val value: String) : Parcelable {
    COLLECTION("collection"),
    DIGITAL_WALLET("upg_digital_wallet"),
    CASH_PLUS("cash_plus"),
    CHAABI_CASH("chaabi_cash"),
    CMI("cmi"),
    M2M("m2m"),
    /**
     * This value uses a hyphen, not an underscore.
     */
    BANK_TRANSFER("bank-transfer")
}
