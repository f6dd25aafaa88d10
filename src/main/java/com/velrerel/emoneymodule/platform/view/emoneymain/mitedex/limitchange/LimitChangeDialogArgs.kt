/*
 * Turns a navigation arguments Bundle into a typed holder for one required BalanceLimitChange. It
 * fails fast when the entry is missing or null.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.mitedex.limitchange

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.configurations.BalanceLimitChange
import java.io.Serializable

data class LimitChangeDialogArgs(
    val balanceLimit: BalanceLimitChange
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LimitChangeDialogArgs {
            // The class loader is set first so the Bundle can unmarshal the module's Parcelable or
            // Serializable class when the value is read below.
            bundle.classLoader = LimitChangeDialogArgs::class.java.classLoader
            if (bundle.containsKey("balanceLimit")) {
                // This reflection check runs on every call. It fails only if BalanceLimitChange is
                // neither Parcelable nor Serializable.
                if (!Parcelable::class.java.isAssignableFrom(BalanceLimitChange::class.java)
                    && !Serializable::class.java.isAssignableFrom(BalanceLimitChange::class.java)
                ) {
                    throw UnsupportedOperationException(
                        "${BalanceLimitChange::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key holding null reaches the IllegalArgumentException below. A non-null value
                // of another type throws ClassCastException at this cast.
                val balanceLimit = bundle.get("balanceLimit") as BalanceLimitChange?
                if (balanceLimit != null) {
                    return LimitChangeDialogArgs(balanceLimit)
                } else {
                    throw IllegalArgumentException("Argument \"balanceLimit\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"balanceLimit\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
