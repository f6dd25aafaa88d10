package res

import com.velrerel.homemodule.R

/** The attributes the offer count-down reads from its layout tag; the grid items' layout animation. */
object NetworkProvider {
    @JvmField val attributes: IntArray = R.styleable.OfferCountDownView
    @JvmField val labelTextColor = R.styleable.OfferCountDownView_labelTextColor
    @JvmField val valueTextColor = R.styleable.OfferCountDownView_valueTextColor
    @JvmField val gridItemsAnimation = R.anim.product_layout_animation
    @JvmField val layoutAnimation = R.anim.layout_animation
}
