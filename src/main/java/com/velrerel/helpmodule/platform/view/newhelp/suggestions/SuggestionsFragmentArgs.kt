/*
 * Rebuilds the suggestions screen's navigation arguments from a Bundle, reading each key in turn
 * and failing fast when a required one is absent or null. Reason and configurations are read as
 * Parcelable or Serializable objects and source as a string. isMarketPlace is the only optional
 * entry and falls back to false.
 */
package com.velrerel.helpmodule.platform.view.newhelp.suggestions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.helpmodule.core.data.model.newhelp.Configurations
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import java.io.Serializable

data class SuggestionsFragmentArgs(
    val reason: Reason,
    val configurations: Configurations,
    val source: String,
    val isMarketPlace: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SuggestionsFragmentArgs {
            // The Bundle is given this class's loader so it can unmarshal Reason and
            // Configurations instances, which the framework loader may not be able to resolve.
            bundle.setClassLoader(SuggestionsFragmentArgs::class.java.classLoader)
            val __reason : Reason?
            if (bundle.containsKey("reason")) {
                // The check runs against the declared class, not the stored value; if Reason
                // implemented neither interface, every call would throw
                // UnsupportedOperationException even with the key present.
                if (Parcelable::class.java.isAssignableFrom(Reason::class.java) ||
                    Serializable::class.java.isAssignableFrom(Reason::class.java)) {
                    // A value of another type under this key makes the cast throw
                    // ClassCastException, not IllegalArgumentException.
                    __reason = bundle.get("reason") as Reason?
                } else {
                    throw UnsupportedOperationException(Reason::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // containsKey is true for a key stored with a null value, so presence and non-null
                // are checked separately.
                if (__reason == null) {
                    throw IllegalArgumentException("Argument \"reason\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"reason\" is missing and does not have an android:defaultValue")
            }
            val __configurations : Configurations?
            if (bundle.containsKey("configurations")) {
                if (Parcelable::class.java.isAssignableFrom(Configurations::class.java) ||
                    Serializable::class.java.isAssignableFrom(Configurations::class.java)) {
                    __configurations = bundle.get("configurations") as Configurations?
                } else {
                    throw UnsupportedOperationException(Configurations::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__configurations == null) {
                    throw IllegalArgumentException("Argument \"configurations\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"configurations\" is missing and does not have an android:defaultValue")
            }
            // Unlike the two object arguments, source needs no interface check because it is read
            // with getString.
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            // Example: a bundle holding only reason, configurations and source yields args with
            // isMarketPlace = false.
            val __isMarketPlace : Boolean?
            if (bundle.containsKey("isMarketPlace")) {
                __isMarketPlace = bundle.getBoolean("isMarketPlace")
            } else {
                __isMarketPlace = false
            }
            return SuggestionsFragmentArgs(__reason, __configurations, __source, __isMarketPlace )
        }
    }
}
