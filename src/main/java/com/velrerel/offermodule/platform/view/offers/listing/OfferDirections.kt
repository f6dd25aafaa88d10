/*
 * Builds the navigation action from the offers list to offer details. toOfferDetails fills in
 * defaults and wraps the values in a private NavDirections. That action reports a fixed action id
 * and builds an arguments bundle with offer_id, isPelteTia, source and rankHomePage under fixed
 * keys.
 */
package com.velrerel.offermodule.platform.view.offers.listing

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velrerel.offermodule.R

class OfferDirections private constructor() {
    companion object {
        fun toOfferDetails(
            offerId: Int,
            isPelteTia: Boolean = false,
            source: Int = -1,
            rankHomePage: Int = -1
        ): NavDirections {
            return ToOfferDetailsAction(offerId, isPelteTia, source, rankHomePage)
        }
    }

    private class ToOfferDetailsAction(
        private val offerId: Int,
        private val isPelteTia: Boolean,
        private val source: Int,
        private val rankHomePage: Int
    ): NavDirections{
        override val actionId: Int get() {
            return R.id.action_newOffersFragment_to_offerDetailsFragment
        }

        /**
         * A new Bundle is built on every read, so callers never share or change one instance.
         */
        override val arguments: Bundle get() {
            return Bundle().apply {
                putInt("offer_id", offerId)
                putBoolean("isPelteTia", isPelteTia)
                putInt("source", source)
                putInt("rankHomePage", rankHomePage)
            }
        }

        /**
         * Equality covers all four fields, so two actions with the same arguments compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToOfferDetailsAction) return false

            if (offerId != other.offerId) return false
            if (isPelteTia != other.isPelteTia) return false
            if (source != other.source) return false
            if (rankHomePage != other.rankHomePage) return false

            return true
        }

        /**
         * The hash folds the same four fields with multiplier 31, consistent with equals: offerId
         * 7, false (hash 1237), source 2 and rank -1 give 7, then 1454, then 45076, then 1397355.
         */
        override fun hashCode(): Int {
            var result = offerId
            result = 31 * result + isPelteTia.hashCode()
            result = 31 * result + source
            result = 31 * result + rankHomePage
            return result
        }

        override fun toString(): String {
            return "ActionNewOffersFragmentToOfferDetailsFragment(offerId=$offerId, isPelteTia=$isPelteTia, source=$source, rankHomePage=$rankHomePage)"
        }
    }
}
