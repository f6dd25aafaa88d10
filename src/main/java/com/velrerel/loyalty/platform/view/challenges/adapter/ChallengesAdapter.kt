/*
 * Adapter for the challenges list that registers a row layout per item type and delegates each
 * bind to the item entity, supplying its own currency, language flag and click callback.
 */
package com.velrerel.loyalty.platform.view.challenges.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.loyalty.core.data.model.Challenge

class ChallengesAdapter(
    private val currency: String,
    private val isArabic: Boolean,
    private val onItemClicked: (challenge: Challenge) -> Unit,
) : BaseMultiItemQuickAdapter<BaseChallengesMultiItemEntity, DataBindBaseViewHolder>() {

    init {
        // Only type 1 is registered here.
        addItemType(
            ChallengeItemEntity.ITEM_TYPE,
            ChallengeItemEntity.layoutResId,
        )
    }

    override fun convert(holder: DataBindBaseViewHolder, item: BaseChallengesMultiItemEntity) {
        item.bindView(holder, context, currency, isArabic, onItemClicked)
    }

    companion object {

    }
}
