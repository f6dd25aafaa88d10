package res

import com.velrerel.homemodule.R

/** The attributes the offer count-down reads from its layout tag. */
object NetworkProvider {
    @JvmField val attributes: IntArray = R.styleable.OfferCountDownView
    @JvmField val labelTextColor = R.styleable.OfferCountDownView_labelTextColor
    @JvmField val valueTextColor = R.styleable.OfferCountDownView_valueTextColor
}
