/*
 * Holds the two required navigation arguments for the contact sheet and rebuilds them from a
 * Bundle. fromBundle sets the bundle's class loader, then reads each key in turn, requiring that
 * its declared type be Parcelable or Serializable and that the value be present and non-null.
 * equals, hashCode and toString give value semantics over both fields.
 */
package com.velrerel.helpmodule.platform.view.newhelp.contactus

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.contactus.ContactUsResponse
import com.velrerel.helpmodule.core.data.model.newhelp.Configurations
import java.io.Serializable

class ContactUsBottomSheetArgs(
    val configurations: Configurations,
    val contactInfo: ContactUsResponse
) : NavArgs {

    companion object {
        @Suppress("SUPPRESS_LINT")
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactUsBottomSheetArgs {
            // Uses this class's loader so that custom Parcelable types stored in the bundle can be
            // unmarshalled.
            bundle.classLoader = ContactUsBottomSheetArgs::class.java.classLoader
            val __configurations : Configurations?
            if (bundle.containsKey("configurations")) {
                // This checks the declared type, not the stored value, so a type implementing
                // neither interface throws UnsupportedOperationException even when the key is
                // present.
                if (Parcelable::class.java.isAssignableFrom(Configurations::class.java) ||
                        Serializable::class.java.isAssignableFrom(Configurations::class.java)) {
                    // A stored value of another type makes this cast throw ClassCastException.
                    __configurations = bundle.get("configurations") as Configurations?
                } else {
                    throw UnsupportedOperationException(Configurations::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected in the same way as a
                // missing key.
                if (__configurations == null) {
                    throw IllegalArgumentException("Argument \"configurations\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"configurations\" is missing and does not have an android:defaultValue")
            }
            // Configurations is checked first, so a bundle lacking both keys reports
            // configurations as the missing one.
            val __contactInfo : ContactUsResponse?
            if (bundle.containsKey("contactInfo")) {
                if (Parcelable::class.java.isAssignableFrom(ContactUsResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(ContactUsResponse::class.java)) {
                    __contactInfo = bundle.get("contactInfo") as ContactUsResponse?
                } else {
                    throw UnsupportedOperationException(ContactUsResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__contactInfo == null) {
                    throw IllegalArgumentException("Argument \"contactInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"contactInfo\" is missing and does not have an android:defaultValue")
            }
            return ContactUsBottomSheetArgs(__configurations, __contactInfo)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means an instance of a subclass never equals this one.
        if (other == null || this::class != other::class) return false

        other as ContactUsBottomSheetArgs

        if (configurations != other.configurations) return false
        if (contactInfo != other.contactInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = configurations.hashCode()
        // Combines the two hashes with multiplier 31; for example, hashes 1 and 2 give 31*1+2 =
        // 33.
        result = 31 * result + contactInfo.hashCode()
        return result
    }

    override fun toString(): String {
        // Embeds each field's own toString output.
        return "ContactUsBottomSheetArgs(" +
                "configurations=$configurations, " +
                "contactInfo=$contactInfo)"
    }
}
