package app.offerui

import com.velrerel.offermodule.R

/**
 * Row layouts of the offers list, one per kind of offer.
 */
object LayoutRes {
    @JvmField val item_flash_offer = R.layout.item_flash_offer
    @JvmField val item_normal_offer = R.layout.item_normal_offer
    @JvmField val item_cash_bonus_offer = R.layout.item_cash_bonus_offer
}
