/*
 * Builds the navigation action toward the new-bundle-details screen. toNewBundleDetails wraps the
 * source, an optional bundle and an event id in a private NavDirections. Its arguments getter
 * packs them into a Bundle under the keys that NewBundleDetailsFragmentArgs.fromBundle reads back.
 * The private constructor leaves the companion as the only entry point.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion
import java.io.Serializable
import resources.ViewIds

abstract class NewBundleDetailsDirections private constructor() {

    companion object {
        fun toNewBundleDetails(
            source: String,
            bundleItem: NewBundleVersion? = null,
            eventComponentId: String = ""
        ): NavDirections = NewBundleDetailsAction(source, bundleItem, eventComponentId)
    }

    private data class NewBundleDetailsAction(
        private val source: String,
        private val bundleItem: NewBundleVersion?,
        private val eventComponentId: String
    ) : NavDirections {
        /**
         * Navigation uses this action id to find the destination.
         */
        override val actionId: Int = ViewIds.actionBundlesToNewBundleDetails

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This checks at run time whether NewBundleVersion is Parcelable, and otherwise
                // whether it is Serializable. If it is neither, the key is never written, and the
                // receiving side reads bundleItem as null.
                if (Parcelable::class.java.isAssignableFrom(NewBundleVersion::class.java)) {
                    result.putParcelable("bundleItem", this.bundleItem as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(NewBundleVersion::class.java)) {
                    result.putSerializable("bundleItem", this.bundleItem as Serializable?)
                }

                // source and eventComponentId are always written. eventComponentId falls back to
                // the default from toNewBundleDetails when the caller gives none.
                result.putString("source", this.source)
                result.putString("eventComponentId", this.eventComponentId)
                return result
            }

        override fun toString() =
            "ActionBundlesFragmentToNewBundleDetailsFragment(source=$source, bundleItem=$bundleItem, eventComponentId=$eventComponentId)"
    }
}
