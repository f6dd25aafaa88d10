package offericons

import com.velrerel.offermodule.R

/** The target offers' reward icons: a wallet reward, a finished tier, an amount and a percentage reward. */
object OfferImageColors {
    @JvmField val walletRewardIcon = R.drawable.ic_wallet_tier
    @JvmField val finishedTierIcon = R.drawable.ic_milestone_achieved
    @JvmField val amountIcon = R.drawable.ic_reward_amount
    @JvmField val percentageIcon = R.drawable.ic_reward_percentage
    // The offer details' rule items: the union and intersection marks, a minimum amount and a minimum count.
    @JvmField val unionIcon = R.drawable.ic_rule_union
    @JvmField val intersectionIcon = R.drawable.ic_rule_intersection
    @JvmField val gmvIcon = R.drawable.ic_offer_currency
    @JvmField val countIcon = R.drawable.ic_offer_item_count
}
