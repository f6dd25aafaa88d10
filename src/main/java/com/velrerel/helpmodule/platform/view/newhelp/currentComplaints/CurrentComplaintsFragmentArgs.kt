/*
 * Holds the one required navigation argument, a Configurations object, and rebuilds it from a
 * Bundle. navArgs in the fragment finds the static fromBundle by reflection, so that method must
 * stay @JvmStatic. fromBundle rejects a missing key, a null value and a type the Bundle cannot
 * carry, each with an exception.
 */
package com.velrerel.helpmodule.platform.view.newhelp.currentComplaints

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.helpmodule.core.data.model.newhelp.Configurations
import java.io.Serializable

data class CurrentComplaintsFragmentArgs(
    val configurations: Configurations,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CurrentComplaintsFragmentArgs {
            // Sets the loader so that the stored object can be unmarshalled with this module's
            // classes.
            bundle.classLoader = CurrentComplaintsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("configurations")) {
                throw IllegalArgumentException("Required argument \"configurations\" is missing and does not have an android:defaultValue")
            }
            val configurations: Configurations?
            if (Parcelable::class.java.isAssignableFrom(Configurations::class.java) ||
                Serializable::class.java.isAssignableFrom(Configurations::class.java)
            ) {
                @Suppress("DEPRECATION")
                configurations = bundle.get("configurations") as Configurations?
            } else {
                throw UnsupportedOperationException(
                    Configurations::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            // The key can exist with a null value, and this case is rejected separately from a
            // missing key.
            if (configurations == null) {
                throw IllegalArgumentException("Argument \"configurations\" is marked as non-null but was passed a null value.")
            }
            return CurrentComplaintsFragmentArgs(configurations)
        }
    }
}
