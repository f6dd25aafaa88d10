/*
 * Rebuilds the success sheet's argument from a Bundle such as the one PelneRexHandShakeDirections
 * writes, and returns a PelneRexSuccessBottomSheetArgs whose payment is null when the
 * "payOnDelivery" key is absent.
 */
package com.velrerel.credit.platform.view.credit.cashtocredithandshake.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.talabatbase.core.models.Payment
import java.io.Serializable

data class PelneRexSuccessBottomSheetArgs(
    val payOnDelivery: Payment? = null,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PelneRexSuccessBottomSheetArgs {
            // Setting this class's loader on the bundle lets a Parcelable Payment be unmarshalled
            // when it is read.
            bundle.setClassLoader(PelneRexSuccessBottomSheetArgs::class.java.classLoader)
            val __payOnDelivery : Payment?
            if (bundle.containsKey("payOnDelivery")) {
                // The type check runs only when the key is present, so a Payment that is neither
                // Parcelable nor Serializable throws only if a value was actually passed.
                if (Parcelable::class.java.isAssignableFrom(Payment::class.java) ||
                    Serializable::class.java.isAssignableFrom(Payment::class.java)) {
                    __payOnDelivery = bundle.get("payOnDelivery") as Payment?
                } else {
                    throw UnsupportedOperationException(Payment::class.java.name +
                            " must implement Parcelable or Serializable or must be" +
                            " an Enum.")
                }
            } else {
                __payOnDelivery = null
            }
            return PelneRexSuccessBottomSheetArgs(__payOnDelivery)
        }
    }
}
