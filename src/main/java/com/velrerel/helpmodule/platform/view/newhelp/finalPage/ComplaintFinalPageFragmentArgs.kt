/*
 * Parses the page's navigation arguments from a Bundle into an immutable value, one field per key.
 * ticketId, reason and source are required and non-null: a missing key or a null value each throws
 * IllegalArgumentException, while isMarketPlace falls back to false when absent.
 */
package com.velrerel.helpmodule.platform.view.newhelp.finalPage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import java.io.Serializable

data class ComplaintFinalPageFragmentArgs(
    val ticketId: String,
    val reason: Reason,
    val source: String,
    val isMarketPlace: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ComplaintFinalPageFragmentArgs {
            // Sets the class loader so a Parcelable or Serializable reason can be unmarshalled
            // with this module's classes.
            bundle.classLoader = ComplaintFinalPageFragmentArgs::class.java.classLoader
            val ticketId = if (bundle.containsKey("ticketId")) {
                bundle.getString("ticketId")
                    ?: throw IllegalArgumentException("Argument \"ticketId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"ticketId\" is missing and does not have an android:defaultValue")
            }
            val reason = if (bundle.containsKey("reason")) {
                // Checked at runtime before reading: if Reason implements neither Parcelable nor
                // Serializable, UnsupportedOperationException is thrown even though the key is
                // present.
                if (!Parcelable::class.java.isAssignableFrom(Reason::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Reason::class.java)
                ) {
                    throw UnsupportedOperationException(
                        "${Reason::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A null stored value reaches the elvis and throws, while a value of another type
                // fails the cast with ClassCastException.
                bundle.get("reason") as Reason?
                    ?: throw IllegalArgumentException("Argument \"reason\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"reason\" is missing and does not have an android:defaultValue")
            }
            val source = if (bundle.containsKey("source")) {
                bundle.getString("source")
                    ?: throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            // Unlike the string keys, isMarketPlace is never rejected: present means its stored
            // boolean, absent means false.
            val isMarketPlace = if (bundle.containsKey("isMarketPlace")) {
                bundle.getBoolean("isMarketPlace")
            } else {
                false
            }
            return ComplaintFinalPageFragmentArgs(ticketId, reason, source, isMarketPlace)
        }
    }
}
