/*
 * Rebuilds the details screen's arguments from a Bundle, the reverse of the action's arguments
 * getter. source is required. bundleItem is optional and becomes null when absent.
 * eventComponentId falls back to an empty value when absent. A missing source, or a required key
 * present with a null value, throws IllegalArgumentException.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion
import java.io.Serializable

data class NewBundleDetailsFragmentArgs(
    val source: String,
    val bundleItem: NewBundleVersion?,
    val eventComponentId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewBundleDetailsFragmentArgs {
            // The bundle's class loader is set to this class's loader so the stored bundle item
            // can be unmarshalled.
            bundle.classLoader = NewBundleDetailsFragmentArgs::class.java.classLoader
            val bundleItem: NewBundleVersion?
            var source: String
            if (bundle.containsKey("bundleItem")) {
                // UnsupportedOperationException is thrown only when the key is present and the
                // type is neither Parcelable nor Serializable.
                if (!Parcelable::class.java.isAssignableFrom(NewBundleVersion::class.java) && !Serializable::class.java.isAssignableFrom(
                        NewBundleVersion::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        NewBundleVersion::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // This is a generic untyped get, so a key stored with a null value yields a null
                // bundleItem.
                bundleItem = bundle["bundleItem"] as NewBundleVersion?
            } else {
                bundleItem = null
            }

            if (bundle.containsKey("source")) {
                // A present key with a null value is rejected, just like an absent key.
                source = bundle.getString("source") ?: throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }

            // A missing key gives an empty id, but a key stored with null throws. So an explicit
            // null and an absent key are handled differently.
            return if (bundle.containsKey("eventComponentId")) {
                val eventComponentId = bundle.getString("eventComponentId") ?: throw IllegalArgumentException("Argument \"eventComponentId\" is marked as non-null but was passed a null value.")
                NewBundleDetailsFragmentArgs(source, bundleItem, eventComponentId)
            } else {
                NewBundleDetailsFragmentArgs(source, bundleItem, "")
            }
        }
    }
}
