/*
 * Keeps offers whose type parses to 4 and goal type to 1, judged by their first non-null goal, and
 * drops those whose goal is not based on 1 or that lists both excluded and included items.
 */
package app.offers.filter

import app.offers3.OfferMapper
import com.velrerel.basemodule.models.emoney.offers.OfferEntity
import com.velrerel.basemodule.models.emoney.offers.OfferGoalEntity

fun List<OfferEntity>.filterOffers(offerMapper: OfferMapper): List<OfferEntity> {
    // Select only valid offers with appropriate types and details
    val filteredOffers = mutableListOf<OfferEntity>()
    for (offer in this) {
        val offerGoal = offer.offerGoals?.firstOrNull { it != null }

        // Filter by offer type and goal type
        if (offer.offerType?.toIntOrNull() == 4 && offer.goalType?.toIntOrNull() == 1 && offerGoal != null) {
            if (isValidOffer2(offerGoal, offerMapper)) filteredOffers.add(offer)
        }

    }


    return filteredOffers
}

private fun isValidOffer2(offerGoalEntity: OfferGoalEntity, mapper: OfferMapper): Boolean {
    // A goal with both exclusion and inclusion lists non-empty is rejected; one or neither
    // non-empty passes.
    if (offerGoalEntity.basedOn?.toIntOrNull() != 1) return false
    return if (mapper.getExcludedItems(offerGoalEntity).isNotEmpty() &&
        mapper.getIncludedItems(
            offerGoalEntity
        ).isNotEmpty()
    ) {
        false
    } else {
        true
    }
}
