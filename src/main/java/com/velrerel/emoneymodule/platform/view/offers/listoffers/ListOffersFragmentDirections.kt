/*
 * Builds the navigation directions that the offers list and related screens use. Each companion
 * function returns a NavDirections pairing an action id with its arguments. Three of the four
 * actions carry no data and use ActionOnlyNavDirections. The redeemed bottom sheet action carries
 * data through a private data class. The alias functions near the end delegate to the other
 * functions, so both names produce the same directions.
 */
package com.velrerel.emoneymodule.platform.view.offers.listoffers

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.ids.ResourceIds

/**
 * The private constructor means nothing outside the class can create an instance, so callers use
 * only the companion functions.
 */
abstract class ListOffersFragmentDirections private constructor() {
  private data class ActionOffersFragmentToOfferRedeemedBottomSheet(
    val message: String,
    public val offerPosition: Int,
    public val offerId: Int,
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.action_offers_fragment_to_offer_redeemed_bottom_sheet

    /**
     * A new Bundle is built on every read. The keys "message", "offer_position" and "offer_id" are
     * the names the destination reads its arguments by.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("message", this.message)
        result.putInt("offer_position", this.offerPosition)
        result.putInt("offer_id", this.offerId)
        return result
      }
  }

  public companion object {
    public fun actionDismissOffers(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_dismiss_offers)

    public fun actionToOfferRedeemedBottomSheet(
      message: String,
      offerPosition: Int,
      offerId: Int,
    ): NavDirections = ActionOffersFragmentToOfferRedeemedBottomSheet(message, offerPosition,
        offerId)

    public fun actionToOfferList(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_to_offer_list)

    /** The names the offers list calls: redeem confirmation, the offers onboarding, and back to the e-money home. */
    public fun redeemAction(message: String, offerPosition: Int, offerId: Int): NavDirections =
        actionToOfferRedeemedBottomSheet(message, offerPosition, offerId)

    public fun onboardingAction(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_offers_to_onboarding)

    /**
     * This returns the same action id as actionDismissOffers.
     */
    public fun continueAction(): NavDirections = actionDismissOffers()
  }
}
