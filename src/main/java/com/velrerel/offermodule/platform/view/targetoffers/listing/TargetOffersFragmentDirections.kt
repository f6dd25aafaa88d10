/*
 * Exposes the argument-free navigation action R.id.toTargetOffers, which the fragment's offers
 * button follows.
 */
package com.velrerel.offermodule.platform.view.targetoffers.listing

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velrerel.offermodule.R

class TargetOffersFragmentDirections {
    companion object{

        fun toTargetOffers(): NavDirections = ActionOnlyNavDirections(R.id.toTargetOffers)
    }
}
