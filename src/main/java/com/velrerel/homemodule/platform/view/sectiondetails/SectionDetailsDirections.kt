/*
 * Builds the navigation actions that leave the section details screen, each pairing an action id
 * from ViewIds with a Bundle of its arguments. Callers use the companion factories, which hand
 * back the private implementations only as NavDirections. Equality, hashing and toString follow
 * the argument values.
 */
package com.velrerel.homemodule.platform.view.sectiondetails

import android.os.Bundle
import androidx.navigation.NavDirections
import resources.ViewIds

/**
 * Being abstract with a private constructor, the class is reachable only through its companion
 * factories.
 */
abstract class SectionDetailsDirections private constructor() {
    private class ToMelmeVelDirections(private val source: String, private val isMarketplace: Boolean) : NavDirections {
        override val actionId: Int get() = ViewIds.action_sectionDetailsFragment_to_melmeVelFragment

        /**
         * A new Bundle is built on each read, so edits to one returned bundle do not reach later
         * reads.
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            bundle.putString("source", source)
            // The key is isMarketplace with a lower-case p, while the search action writes
            // isMarketPlace; the receiving side must read the matching spelling.
            bundle.putBoolean("isMarketplace", isMarketplace)
            return bundle
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToMelmeVelDirections) return false
            if (source != other.source) return false
            if (isMarketplace != other.isMarketplace) return false
            return true
        }

        /**
         * Hashes source then the flag with multiplier 31, matching equals; source "a" (hash 97)
         * and true (hash 1231) give 31*97+1231 = 4238.
         */
        override fun hashCode(): Int {
            var result = source.hashCode()
            result = 31 * result + isMarketplace.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionSectionDetailsFragmentToMelmeVelFragment(source=$source, isMarketplace=$isMarketplace)"
        }
    }

    private class ToSearchDirections(
        private val source: String,
        private val isMarketPlace: Boolean,
        private val sellerJson: String?
    ) : NavDirections {
        override val actionId: Int get() = ViewIds.action_sectionDetailsFragment_to_searchFragment

        override val arguments: Bundle get() {
            val bundle = Bundle()
            bundle.putString("source", source)
            bundle.putBoolean("isMarketPlace", isMarketPlace)
            // A null sellerJson is still stored under its key as a null value, so the key is
            // present either way.
            bundle.putString("sellerJson", sellerJson)
            return bundle
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToSearchDirections) return false
            if (source != other.source) return false
            if (isMarketPlace != other.isMarketPlace) return false
            if (sellerJson != other.sellerJson) return false
            return true
        }

        override fun hashCode(): Int {
            var result = source.hashCode()
            result = 31 * result + isMarketPlace.hashCode()
            result = 31 * result + (sellerJson?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionSectionDetailsFragmentToSearchFragment(source=$source, isMarketPlace=$isMarketPlace, sellerJson=$sellerJson)"
        }
    }

    companion object {
        /**
         * isMarketplace defaults to false, so a caller may pass only the source.
         */
        fun toMelmeVel(
            source: String,
            isMarketplace: Boolean = false
        ): NavDirections {
            return ToMelmeVelDirections(
                source,
                isMarketplace
            )
        }

        fun toSearch(
            source: String,
            isMarketPlace: Boolean,
            sellerJson: String?
        ): NavDirections {
            return ToSearchDirections(
                source,
                isMarketPlace,
                sellerJson
            )
        }
    }
}
