/*
 * Rebuilds the dialog's single required argument from a Bundle and refuses to return without a
 * non-null Configurations. The checks run in order: key present, declared type storable, value
 * non-null.
 */
package com.velrerel.helpmodule.platform.view.newhelp.runningRequest

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.helpmodule.core.data.model.newhelp.Configurations
import java.io.Serializable

data class RunningRequestDialogArgs(
    val configurations: Configurations
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RunningRequestDialogArgs {
            // Sets the class loader so the Bundle can instantiate Configurations when it unparcels
            // the stored value.
            bundle.classLoader = RunningRequestDialogArgs::class.java.classLoader
            val __configurations : Configurations?
            if (bundle.containsKey("configurations")) {
                // This tests the declared class, not the stored object. A Configurations type that
                // is neither Parcelable nor Serializable fails before anything is read.
                if (Parcelable::class.java.isAssignableFrom(Configurations::class.java) ||
                        Serializable::class.java.isAssignableFrom(Configurations::class.java)) {
                    // The cast is nullable so that a stored null reaches the explicit check below
                    // instead of failing the cast.
                    __configurations = bundle.get("configurations") as Configurations?
                } else {
                    throw UnsupportedOperationException(Configurations::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__configurations == null) {
                    throw IllegalArgumentException("Argument \"configurations\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default exists, so an absent key is an error rather than an empty value.
                throw IllegalArgumentException("Required argument \"configurations\" is missing and does not have an android:defaultValue")
            }
            return RunningRequestDialogArgs(__configurations)
        }
    }
}
