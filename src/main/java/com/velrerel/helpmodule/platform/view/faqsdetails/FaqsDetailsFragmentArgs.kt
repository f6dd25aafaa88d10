/*
 * Holds the one required navigation argument of the FAQ details screen, a TutorialItem stored
 * under the "faqs_details" key. Equality, hash code and string form all come from that item alone.
 * fromBundle rebuilds the holder from a fragment's argument bundle, and it throws an exception
 * rather than return a holder without an item.
 */
package com.velrerel.helpmodule.platform.view.faqsdetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.helpmodule.core.data.model.TutorialItem
import java.io.Serializable

class FaqsDetailsFragmentArgs(
    val faqsDetails: TutorialItem,
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as FaqsDetailsFragmentArgs

        if (faqsDetails != other.faqsDetails) return false

        return true
    }

    override fun hashCode(): Int {
        return faqsDetails.hashCode()
    }

    override fun toString(): String {
        return "FaqsDetailsFragmentArgs(faqsDetails=$faqsDetails)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FaqsDetailsFragmentArgs {
            // The class loader is set first so the item's class can be found when the bundle
            // unpacks a parcelled or serialized value.
            bundle.classLoader = FaqsDetailsFragmentArgs::class.java.classLoader
            val __faqsDetails : TutorialItem?
            if (bundle.containsKey("faqs_details")) {
                // Only Parcelable or Serializable types can be read back from the bundle this way.
                // Any other type throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(TutorialItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(TutorialItem::class.java)) {
                    __faqsDetails = bundle.get("faqs_details") as TutorialItem?
                } else {
                    throw UnsupportedOperationException(TutorialItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is rejected like a missing key, and both
                // cases throw IllegalArgumentException.
                if (__faqsDetails == null) {
                    throw IllegalArgumentException("Argument \"faqs_details\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"faqs_details\" is missing and does not have an android:defaultValue")
            }
            return FaqsDetailsFragmentArgs(__faqsDetails)
        }
    }
}
