/*
 * A multi-type list adapter for target offers in which each item binds itself. The library picks a
 * row layout from the item's getItemType, and convert then hands the holder to the item along with
 * the context, currency and event listener.
 */
package com.velrerel.offermodule.platform.view.targetoffers.listing.adapters

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.offermodule.platform.view.targetoffers.listing.items.BaseTargetItem
import app.loadmore.OfferAdapterModule
import offerres.LayoutRes

class TargetOffersAdapters(
    private val currency: String,
    private val eventListener: (Any) -> Unit
) :
    BaseMultiItemQuickAdapter<BaseTargetItem, DataBindBaseViewHolder>(null),
    OfferAdapterModule {

    enum class TargetItemType(val value: Int) {
        NEW_TARGET(1), FINISH_TARGET(2)
    }

    /**
     * Each TargetItemType value needs a registered layout here before items of that type are
     * shown.
     */
    init {
        addItemType(TargetItemType.NEW_TARGET.value, LayoutRes.itemNewTarget)
        addItemType(TargetItemType.FINISH_TARGET.value, LayoutRes.itemFinishTarget)
    }

    override fun convert(holder: DataBindBaseViewHolder, item: BaseTargetItem) {
        item.bind(holder, context, currency, eventListener)
    }
}
