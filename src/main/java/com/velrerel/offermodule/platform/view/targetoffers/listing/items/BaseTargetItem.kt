package com.velrerel.offermodule.platform.view.targetoffers.listing.items

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.offermodule.core.data.models.target.TargetOffer
import app.res.ResourceIdTable
import com.chad.library.adapter.base.entity.MultiItemEntity
import targets.TargetType

abstract class BaseTargetItem(
    @JvmField protected val targetOffer: TargetOffer
) : MultiItemEntity {

    /**
     * The item type reported to the adapter is the view type each subclass defines, which must be
     * one of the registered TargetItemType values.
     */
    override fun getItemType(): Int {
        return getViewType()
    }

    abstract fun getViewType(): Int

    abstract fun bind(
        holder: DataBindBaseViewHolder,
        context: Context,
        currency: String,
        eventListener: (Any) -> Unit
    )

    protected fun bindOfferTime(
        tvOfferTime: TextView,
        context: Context,
        isArabic: Boolean,
        image: ImageView
    ) {
        val targetType = targetOffer.targetType

        // Target types other than monthly, brand or dynamic leave the text untouched, so a recycled
        // view can keep the previous row's text. The image rotation is reset for every row.
        image.rotationY = 0.0f
        when {
            targetType == TargetType.MONTHLY.value -> {
                // monthly
                tvOfferTime.text = context.getString(ResourceIdTable.monthlyOfferPrefix)
                    .plus(" ").plus(context.getString(ResourceIdTable.monthlyOfferSuffix))
                if (!isArabic) {
                    // The image is mirrored only for non-Arabic text on monthly offers; other
                    // rows keep the rotation reset above.
                    image.rotationY = 180.0f
                }
            }
            targetType == TargetType.BRAND.value || targetType == TargetType.DYNAMIC.value -> {
                tvOfferTime.text = context.getString(ResourceIdTable.offerEndDateLabel)
                    .plus(" ").plus(targetOffer.to)
            }
        }
    }

    fun getTargetOffer(): TargetOffer {
        return targetOffer
    }

    protected fun loadImage(context: Context, image: ImageView) {
        // Cola-brand offers show the first brand's logo, so brands must be non-null and non-empty
        // there or this throws.
        if (targetOffer.isColaBrand == true) {
            Glide.with(context).load(
                targetOffer.brands!![0].brandLogo
            ).into(image)
        } else {
            Glide.with(context).load(
                targetOffer.targetIcon
            ).into(image)
        }

    }
}
