package app.offerui

import com.velrerel.offermodule.R

/**
 * The circle backgrounds behind a flash offer's one, two or three item images.
 */
object OfferImageColors {
    @JvmField val circle_start = R.drawable.bg_offer_circle_start
    @JvmField val circle_center = R.drawable.bg_offer_circle_center
    @JvmField val circle_end = R.drawable.bg_offer_circle_end
}
