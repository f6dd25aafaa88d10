/*
 * Rebuilds IssueReasonsFragment's navigation arguments from a Bundle, reading each key on its own.
 * Optional keys fall back to null or false when absent, while source must be present and non-null.
 * Before reason and configurations are cast, their classes are checked for Parcelable or
 * Serializable support.
 */
package com.velrerel.helpmodule.platform.view.newhelp.issueReasons

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.helpmodule.core.data.model.newhelp.Configurations
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import java.io.Serializable

/**
 * Args Data Class for [IssueReasonsFragment] to move data between screens safely
 */
data class IssueReasonsFragmentArgs(
    val source: String,
    val reason: Reason? = null,
    val orderId: String? = null,
    val isMarketPlace: Boolean = false,
    val configurations: Configurations? = null,
    val sellerName: String? = null,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): IssueReasonsFragmentArgs {
            // Set first so app classes such as Reason and Configurations can be unmarshalled from
            // the bundle.
            bundle.setClassLoader(IssueReasonsFragmentArgs::class.java.classLoader)
            val reason: Reason?
            if (bundle.containsKey("reason")) {
                // Checks the Reason class itself, not the stored value; if Reason implements
                // neither interface, any bundle holding the key fails with
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(Reason::class.java) ||
                    Serializable::class.java.isAssignableFrom(Reason::class.java)
                ) {
                    // A stored null casts to null, but a stored value of another type throws
                    // ClassCastException.
                    reason = bundle.get("reason") as Reason?
                } else {
                    throw UnsupportedOperationException(
                        Reason::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                reason = null
            }
            val orderId: String? =
                if (bundle.containsKey("orderId")) bundle.getString("orderId") else null
            // An absent key gives false, the same as the constructor default.
            val isMarketPlace: Boolean =
                if (bundle.containsKey("isMarketPlace")) bundle.getBoolean("isMarketPlace") else false
            val configurations: Configurations?
            if (bundle.containsKey("configurations")) {
                if (Parcelable::class.java.isAssignableFrom(Configurations::class.java) ||
                    Serializable::class.java.isAssignableFrom(Configurations::class.java)
                ) {
                    configurations = bundle.get("configurations") as Configurations?
                } else {
                    throw UnsupportedOperationException(
                        Configurations::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                configurations = null
            }
            val source: String?
            if (bundle.containsKey("source")) {
                source = bundle.getString("source")
                // A key present with a null value is rejected just like a missing key, each with
                // its own message.
                if (source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            val sellerName: String? =
                if (bundle.containsKey("sellerName")) bundle.getString("sellerName") else null
            // Values are passed positionally in constructor order, with source first, which
            // differs from the order they were read.
            return IssueReasonsFragmentArgs(source, reason, orderId, isMarketPlace, configurations, sellerName)
        }
    }
}
