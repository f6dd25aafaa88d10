/*
 * Rebuilds the two required navigation arguments, scheme and workflow, from a Bundle into a data
 * class that implements NavArgs. fromBundle reads each key in turn and throws rather than return
 * partial arguments. It throws IllegalArgumentException when a key is absent or holds null, and
 * UnsupportedOperationException when the argument's class is neither Parcelable nor Serializable.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.otp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

data class DigitalWalletOtpFragmentArgs(
    val scheme: DalreRo,
    val workflow: ApplicableWorkFlow
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DigitalWalletOtpFragmentArgs {
            // Setting the class loader first lets the Bundle unmarshal the module's own classes;
            // without it, reading those values can fail to find their classes.
            bundle.classLoader = DigitalWalletOtpFragmentArgs::class.java.classLoader
            val __scheme: DalreRo?
            if (bundle.containsKey("scheme")) {
                // The check is made on the declared class, not on the stored value, so it gives
                // the same answer on every call; only the cast below looks at the value itself.
                if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java) ||
                    Serializable::class.java.isAssignableFrom(DalreRo::class.java)
                ) {
                    // A stored value of another type makes this cast throw ClassCastException
                    // rather than one of the argument errors.
                    __scheme = bundle.get("scheme") as DalreRo?
                } else {
                    throw UnsupportedOperationException(
                        DalreRo::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__scheme == null) {
                    throw IllegalArgumentException("Argument \"scheme\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scheme\" is missing and does not have an android:defaultValue")
            }
            val __workflow: ApplicableWorkFlow?
            if (bundle.containsKey("workflow")) {
                if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java) ||
                    Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)
                ) {
                    __workflow = bundle.get("workflow") as ApplicableWorkFlow?
                } else {
                    throw UnsupportedOperationException(
                        ApplicableWorkFlow::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__workflow == null) {
                    throw IllegalArgumentException("Argument \"workflow\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workflow\" is missing and does not have an android:defaultValue")
            }
            // Both locals are known non-null here because every null or missing case above has
            // already thrown.
            return DigitalWalletOtpFragmentArgs(__scheme, __workflow)
        }
    }
}
