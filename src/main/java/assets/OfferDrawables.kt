package assets

import com.velrerel.offermodule.R

/** Icons of the target offers' progress. */
object OfferDrawables {
    @JvmField val walletTier = R.drawable.ic_wallet_tier
}
