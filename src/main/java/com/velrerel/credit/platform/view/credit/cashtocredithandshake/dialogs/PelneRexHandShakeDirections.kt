/*
 * Builds the navigation action that opens the success sheet through
 * NavIds.actionToPelneRexSuccessBottomSheet, carrying an optional Payment under the key
 * "payOnDelivery". Callers can get it only from the companion factory, and
 * PelneRexSuccessBottomSheetArgs.fromBundle reads the same key back.
 */
package com.velrerel.credit.platform.view.credit.cashtocredithandshake.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.talabatbase.core.models.Payment
import navigation.NavIds
import java.io.Serializable

sealed class PelneRexHandShakeDirections private constructor() {

    private data class ActionToSuccessSheet(
        val payOnDelivery: Payment?,
    ) : NavDirections {
        override val actionId: Int
            get() = NavIds.actionToPelneRexSuccessBottomSheet

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked before Serializable. If Payment is neither, the bundle
                // stays empty and the receiving side gets null. A null payment is still stored, so
                // the key exists with a null value.
                if (Parcelable::class.java.isAssignableFrom(Payment::class.java)) {
                    result.putParcelable("payOnDelivery", this.payOnDelivery as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Payment::class.java)) {
                    result.putSerializable("payOnDelivery", this.payOnDelivery as Serializable?)
                }
                return result
            }

        override fun toString(): String =
            "ActionPelneRexHandShakeDetailsBottomSheetToPelneRexSuccessBottomSheet(payOnDelivery=" +
                payOnDelivery + ")"
    }

    companion object {
        fun actionToSuccessSheet(payOnDelivery: Payment?): NavDirections =
            ActionToSuccessSheet(payOnDelivery)
    }
}
