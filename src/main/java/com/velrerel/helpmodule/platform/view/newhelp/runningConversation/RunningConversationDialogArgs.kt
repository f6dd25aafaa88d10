/*
 * Holds the dialog's navigation arguments and rebuilds them from a Bundle. fromBundle requires
 * configurations and reason to be present and non-null and throws otherwise; orderId is optional.
 * Both required types are checked at runtime to be Parcelable or Serializable before they are
 * read.
 */
package com.velrerel.helpmodule.platform.view.newhelp.runningConversation

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.velrerel.helpmodule.core.data.model.newhelp.Configurations
import com.velrerel.helpmodule.core.data.model.newhelp.Reason

import java.io.Serializable

@Suppress("UNCHECKED_CAST")
data class RunningConversationDialogArgs(
    val configurations: Configurations,
    val reason: Reason,
    val orderId: String?,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): RunningConversationDialogArgs {
            // Set first so that custom Parcelable or Serializable classes can be unmarshalled from
            // the bundle.
            bundle.classLoader = RunningConversationDialogArgs::class.java.classLoader
            if (!bundle.containsKey("configurations")) {
                throw IllegalArgumentException("Required argument \"configurations\" is missing and does not have an android:defaultValue")
            }
            val configurations: Configurations?
            if (Parcelable::class.java.isAssignableFrom(Configurations::class.java) ||
                Serializable::class.java.isAssignableFrom(Configurations::class.java)
            ) {
                // Untyped read followed by a cast; a value of another type would fail with
                // ClassCastException here.
                configurations = bundle.get("configurations") as Configurations?
            } else {
                throw UnsupportedOperationException(
                    Configurations::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but mapped to null is rejected separately from a missing key.
            if (configurations == null) {
                throw IllegalArgumentException("Argument \"configurations\" is marked as non-null but was passed a null value.")
            }
            if (!bundle.containsKey("reason")) {
                throw IllegalArgumentException("Required argument \"reason\" is missing and does not have an android:defaultValue")
            }
            val reason: Reason?
            if (Parcelable::class.java.isAssignableFrom(Reason::class.java) ||
                Serializable::class.java.isAssignableFrom(Reason::class.java)
            ) {
                reason = bundle.get("reason") as Reason?
            } else {
                throw UnsupportedOperationException(
                    Reason::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            if (reason == null) {
                throw IllegalArgumentException("Argument \"reason\" is marked as non-null but was passed a null value.")
            }
            // A missing key and a key stored with a null string both yield null.
            val orderId = if (bundle.containsKey("orderId")) {
                bundle.getString("orderId")
            } else {
                null
            }
            return RunningConversationDialogArgs(configurations, reason, orderId)
        }
    }
}
