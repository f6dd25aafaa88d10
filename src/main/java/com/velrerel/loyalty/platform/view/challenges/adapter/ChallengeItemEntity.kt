/*
 * Holds the only concrete row type for the challenges list. It casts the holder's binding to
 * ItemChallengeBinding, fills the image, description, points text and multiply amount, and routes
 * the row click to the callback.
 */
package com.velrerel.loyalty.platform.view.challenges.adapter

import android.content.Context
import app.resources.ids.LayoutIds
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.loyalty.core.data.model.Challenge
import com.velrerel.loyalty.databinding.ItemChallengeBinding

class ChallengeItemEntity(
    data: Challenge,
) : BaseChallengesMultiItemEntity(data) {

    override fun getItemType(): Int = ITEM_TYPE

    companion object {
        /**
         * The adapter registers this value together with layoutResId, and getItemType returns it,
         * so the adapter picks this layout for the row.
         */
        const val ITEM_TYPE = 1
        val layoutResId: Int = LayoutIds.itemChallenge
    }

    override fun bindView(
        holder: DataBindBaseViewHolder,
        context: Context,
        currency: String,
        isArabic: Boolean,
        onChallengeClicked: ((challenge: Challenge) -> Unit)?,
    ) {

        val binding = holder.dataBinding as ItemChallengeBinding
        val imgChallenge = binding.imgChallenge
        loadImage(imgChallenge)

        val loyaltyDescTv = binding.loyaltyDescTv
        bindDescription(loyaltyDescTv, context, currency, isArabic)

        // The text is the amount, a space, then the unit string: an amount of "3" with a unit
        // string "points" gives "3 points".
        binding.pointsTv.setText(data.multiplyAmount  + " " + context.getString(data.getPointsUnitRes(isArabic)))
        binding.multiplyAmountTv.setText(data.multiplyAmount)

        holder.itemView.setOnClickListener { onChallengeClicked?.invoke(data) }
    }

}
