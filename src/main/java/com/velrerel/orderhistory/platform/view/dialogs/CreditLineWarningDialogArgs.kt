/*
 * Holds the navigation argument for the credit-line warning dialog and rebuilds it from a Bundle
 * under the key "creditLine". fromBundle never falls back to a default. It throws when the key is
 * absent, when CreditLine is neither Parcelable nor Serializable, or when the stored value is
 * null.
 */
package com.velrerel.orderhistory.platform.view.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.talabatbase.core.models.CreditLine
import java.io.Serializable

data class CreditLineWarningDialogArgs(
    val creditLine: CreditLine
) : NavArgs {

    companion object BundleParser {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreditLineWarningDialogArgs {
            // The class loader is set so the Bundle can unmarshal CreditLine objects when it reads
            // them.
            bundle.setClassLoader(
                CreditLineWarningDialogArgs::class.java.classLoader
            )
            val __creditLine : CreditLine?
            if (bundle.containsKey("creditLine")) {
                // This checks the declared CreditLine class, not the stored value, so the branch
                // taken depends on the type alone.
                if (Parcelable::class.java.isAssignableFrom(CreditLine::class.java) ||
                    Serializable::class.java.isAssignableFrom(CreditLine::class.java)
                ) {
                    __creditLine = bundle.get("creditLine") as CreditLine?
                } else {
                    throw UnsupportedOperationException(
                        CreditLine::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"creditLine\" is missing and does not have an android:defaultValue"
                )
            }
            // A key that is present but holds null passes the checks above and is rejected here.
            return CreditLineWarningDialogArgs(
                __creditLine ?: throw IllegalArgumentException("Argument \"creditLine\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
