/*
 * Feeds offer rows into a multi-type list adapter. Each row is drawn by its own entity's bindView,
 * so supporting a new row type needs a layout registered here under its item type.
 */
package com.velrerel.offermodule.platform.view.offers.listing.adapter

import app.loadmore.OfferAdapterModule
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem

class OffersAdapter(
    private val currency: String,
    private val onItemClick: (item: NewOffersItem) -> Unit,
    private val onOfferRemoved: (item: NewOffersItem) -> Unit
) : BaseMultiItemQuickAdapter<BaseOffersMultiItemEntity, DataBindBaseViewHolder>(), OfferAdapterModule {
    init {
        // Each number must equal the getItemType of the entity whose layout it maps, or rows get
        // the wrong binding.
        addItemType(1, FlashOfferItemEntity.layoutRes)
        addItemType(2, NormalOfferItemEntity.layoutRes)
        addItemType(
            3,
            PelteTiaOfferItemEntity.layoutRes
        )
    }

    override fun convert(holder: DataBindBaseViewHolder, item: BaseOffersMultiItemEntity) {
        // Passes the adapter's context and the callbacks it was built with.
        item.bindView(holder, context, currency, onItemClick, onOfferRemoved)
    }

    companion object
}
