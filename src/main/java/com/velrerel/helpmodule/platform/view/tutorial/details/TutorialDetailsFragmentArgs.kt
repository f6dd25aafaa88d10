/*
 * Rebuilds the required tutorial item from a Bundle key, "tutorial_details", and throws instead of
 * returning a null item.
 */
package com.velrerel.helpmodule.platform.view.tutorial.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.helpmodule.core.data.model.TutorialItem
import java.io.Serializable

data class TutorialDetailsFragmentArgs(
    val tutorialDetails: TutorialItem
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TutorialDetailsFragmentArgs {
            // The class loader is set so the stored item can be unmarshalled with this module's
            // classes.
            bundle.classLoader = TutorialDetailsFragmentArgs::class.java.classLoader
            val __tutorialDetails : TutorialItem?
            if (bundle.containsKey("tutorial_details")) {
                // This tests the TutorialItem class and not the stored value, so a type that is
                // neither Parcelable nor Serializable fails on every call.
                if (Parcelable::class.java.isAssignableFrom(TutorialItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(TutorialItem::class.java)) {
                    __tutorialDetails = bundle.get("tutorial_details") as TutorialItem?
                } else {
                    throw UnsupportedOperationException(TutorialItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key is present but holds null, which a non-null argument rejects.
                if (__tutorialDetails == null) {
                    throw IllegalArgumentException("Argument \"tutorial_details\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default, so a bundle without the key cannot produce arguments.
                throw IllegalArgumentException("Required argument \"tutorial_details\" is missing and does not have an android:defaultValue")
            }
            return TutorialDetailsFragmentArgs(__tutorialDetails)
        }
    }
}
