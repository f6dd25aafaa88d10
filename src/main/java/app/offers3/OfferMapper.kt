/*
 * Maps an OfferEntity to an Offer for display. It picks the name in the device language, turns
 * missing fields into empty text or zero, and builds the include and exclude lists from the
 * offer's first non-null goal only.
 */
package app.offers3

import com.velrerel.basemodule.domin.offers.models.Offer
import com.velrerel.basemodule.models.emoney.offers.IncludeExcludeItem
import com.velrerel.basemodule.models.emoney.offers.OfferEntity
import com.velrerel.basemodule.models.emoney.offers.OfferGoalEntity
import java.util.Locale

class OfferMapper {
    companion object {
        private const val DEFAULT_INT = 0
    }

    private fun localizedName(entity: OfferEntity): String {
        // Only Arabic picks arabicName; any other language uses englishName, and a missing name
        // becomes empty text.
        val isArabic = Locale.getDefault().language == "ar"
        return if (isArabic) entity.arabicName.orEmpty() else entity.englishName.orEmpty()
    }

    fun toOffer(offerEntity: OfferEntity): Offer {
        // A null goal list or a list of only null goals leaves goal null, so targetText is empty
        // and both item lists are empty.
        val goal = offerEntity.offerGoals?.firstOrNull { it != null }
        // A missing id or completion becomes 0 and a missing reward 0.0. redeemMessage is
        // copied from redeemText as is and may be null.
        return Offer(
            id = offerEntity.id ?: DEFAULT_INT,
            name = localizedName(offerEntity),
            rewardAmount = offerEntity.reward ?: 0.0,
            rewardText = offerEntity.rewardText.orEmpty(),
            endDateText = offerEntity.endDateText.orEmpty(),
            amountLeftText = offerEntity.amountLeftText.orEmpty(),
            completionPercentage = offerEntity.completionPercentage?.toInt() ?: DEFAULT_INT,
            targetText = goal?.targetText.orEmpty(),
            status = offerEntity.status.orEmpty(),
            includeItems = getIncludedItems(goal),
            excludeItems = getExcludedItems(goal),
            redeemMessage = offerEntity.redeemText
        )
    }

    fun getExcludedItems(entity: OfferGoalEntity?): List<IncludeExcludeItem> {
        if (entity == null) return emptyList()
        val excludedItems = mutableListOf<IncludeExcludeItem>()
        // Items are added in a fixed order: services first, then brands, then selling schemes, and
        // a null group adds nothing.
        excludedItems.addAll(entity.excludedServices.orEmpty())
        excludedItems.addAll(entity.excludedBrands.orEmpty())
        excludedItems.addAll(entity.excludedSellingSchemes.orEmpty())
        return excludedItems
    }

    /**
     * Uses the same order as getExcludedItems: services, then brands, then selling schemes.
     */
    fun getIncludedItems(entity: OfferGoalEntity?): List<IncludeExcludeItem> {
        if (entity == null) return emptyList()
        val includedItems = mutableListOf<IncludeExcludeItem>()
        includedItems.addAll(entity.includedServices.orEmpty())
        includedItems.addAll(entity.includedBrands.orEmpty())
        includedItems.addAll(entity.includedSellingSchemes.orEmpty())
        return includedItems
    }

}
