/*
 * Renders the individual offer cards inside the banner, with one layout per item type. The base
 * adapter inflates the layout registered for each entity's itemType, and convert then hands
 * binding to that entity's bindItem.
 */
package com.velrerel.homemodule.platform.view.home.sections.offersbanner

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.offerentities.PelteTiaOfferEntity
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.offerentities.FlashOfferEntity
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.offerentities.NormalOfferEntity
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.offerentities.CytaViaOfferEntity
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem

class OffersBannerContentAdapter(
    private val currency: String,
    private val onItemClick: (NewOffersItem) -> Unit,
    private val onOfferRemoved: (NewOffersItem) -> Unit
) : BaseMultiItemQuickAdapter<BaseOffersEntity, DataBindBaseViewHolder>() {

    /**
     * These numbers must match the itemType values the entity classes report for each card to get
     * its layout.
     */
    init {
        // Item types: 1 flash, 2 normal, 3 cash bonus, 4 SKU discount
        addItemType(
            1,
            FlashOfferEntity.flashOfferResId
        )
        addItemType(
            2,
            NormalOfferEntity.normalOfferResId
        )
        addItemType(
            3,
            PelteTiaOfferEntity.pelteTiaResId
        )
        addItemType(
            4,
            CytaViaOfferEntity.cytaViaResId
        )
    }

    override fun convert(holder: DataBindBaseViewHolder, item: BaseOffersEntity) {
        // The context is the adapter's own; item clicks and removals go straight to the callbacks
        // given at construction.
        item.bindItem(holder, context, currency, onItemClick, onOfferRemoved)
    }

    companion object
}
