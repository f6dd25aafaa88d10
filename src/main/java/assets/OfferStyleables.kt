package assets

import com.velrerel.offermodule.R

/** The attributes CustomTargetOfferProgress reads from its layout tag. */
object OfferStyleables {
    @JvmField val customTargetOfferProgress: IntArray = R.styleable.CustomTargetOfferProgress
}
