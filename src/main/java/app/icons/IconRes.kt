package app.icons

import com.velrerel.velrerel.R

/** The pay-by-credit info screen's art (app.ui.info.InfoScreen). */
object IconRes {
    val bannerBackground: Int get() = R.drawable.credit_info_banner_background
    val bannerImage: Int get() = R.drawable.credit_info_banner_image
    val infoFirstIcon: Int get() = R.drawable.credit_info_first_icon
    val infoSecondIcon: Int get() = R.drawable.credit_info_second_icon
    /** The carts summary card's seller status banner (cart). */
    val ic_seller_status: Int get() = R.drawable.warning_amber
}
