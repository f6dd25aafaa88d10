/*
 * Shows a product's tags as small labels in a RecyclerView, each with a tinted background, a title
 * and an optional icon. updateTags replaces the tag list and the stock status together, then
 * rebinds every row. bind checks that shared status first, so any status other than InStock turns
 * every row into the same grey out-of-stock label. When the product is in stock, each tag's own
 * colors go through parseColorOrNull with theme colors as the fallback, and its icon is loaded
 * with Glide.
 */
package com.velrerel.talabatbase.utility

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrerel.basemodule.databinding.ItemProductTagBinding
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.talabatbase.core.models.Tag
import commonres.Colors
import app.res.LayoutIds
import commonres.Strings
import app.util.gone
import app.util.visible

@StabilityInferred(parameters = 0)
class ProductTagsAdapter : RecyclerView.Adapter<ProductTagsAdapter.RecentOrderViewHolder>() {
    private var tags: ArrayList<Tag> = arrayListOf()
    /**
     * Every holder reads this at bind time; it is not stored per tag. updateTags assigns it before
     * notifyDataSetChanged so the rebind sees the new value.
     */
    private var outOfStockStatus: ProductOutOfStockStatus =
        ProductOutOfStockStatus.InStock

    override fun onBindViewHolder(holder: ProductTagsAdapter.RecentOrderViewHolder, position: Int) {
        holder.bind(tags[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductTagsAdapter.RecentOrderViewHolder {
        val binding = DataBindingUtil.inflate<ItemProductTagBinding>(
            LayoutInflater.from(parent.context), LayoutIds.item_product_tag, parent, false
        )
        return RecentOrderViewHolder(
            binding
        )
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    /**
     * Returns null both for a null input, without calling parseColor, and for any string that
     * makes parseColor throw, so callers can add their own fallback with ?:.
     */
    fun parseColorOrNull(colorString: String?): Int? {
        return colorString?.let {
            try {
                Color.parseColor(it)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun updateTags(
        tags: List<Tag>?,
        productOutOfStockStatus: ProductOutOfStockStatus
    ) {
        this.tags.clear()
        // A null list is treated as empty, so no rows are shown.
        this.tags.addAll(tags ?: listOf())
        outOfStockStatus = productOutOfStockStatus
        notifyDataSetChanged()
    }

    inner class RecentOrderViewHolder(private val binding: ItemProductTagBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(tag: Tag) {
            binding.apply {
                // The tag's title, colors and icon are ignored here, and the text color keeps its
                // last value, because only the in-stock branch sets it.
                if (outOfStockStatus != ProductOutOfStockStatus.InStock) {
                    tagTv.text = root.context.getString(Strings.out_of_stock)
                    tagTv.visible()
                    tagIconIv.visibility = View.GONE
                    llLayout.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            root.context,
                            Colors.background_color_hex_9d94a1
                        )
                    )
                } else {
                    // Three cases end in the onPrimaryFixed tint: a null bgColor, an empty one,
                    // and one that parseColorOrNull rejects. For example, "#FF0000" gives a red
                    // tint while "not-a-color" gives the fallback.
                    tag.bgColor?.let {
                        if (it.isNotEmpty()) {
                            llLayout.backgroundTintList =
                                ColorStateList.valueOf(
                                    parseColorOrNull(tag.bgColor)
                                        ?: ContextCompat.getColor(
                                            root.context,
                                            Colors.md_theme_light_onPrimaryFixed
                                        )
                                )
                        } else {
                            llLayout.backgroundTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    root.context,
                                    Colors.md_theme_light_onPrimaryFixed
                                )
                            )
                        }
                    } ?: kotlin.run {
                        llLayout.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                root.context,
                                Colors.md_theme_light_onPrimaryFixed
                            )
                        )
                    }
                    // If textColor is null or cannot be parsed, the text color stays unchanged, so
                    // a reused holder keeps the color from its previous bind.
                    parseColorOrNull(tag.textColor)?.let {
                        tagTv.setTextColor(it)
                    }
                    // The out-of-stock branch calls visible(), so a holder hidden here for an
                    // empty title is shown again when it is reused for out-of-stock.
                    if (!TextUtils.isEmpty(tag.title)) {
                        tagTv.text = tag.title ?: ""
                        tagTv.visible()
                    } else {
                        tagTv.gone()
                    }
                    // With no icon, the image view is hidden so a reused holder does not show the
                    // previous tag's image; otherwise Glide loads tag.icon into it before it is
                    // made visible.
                    if (tag.icon.isNullOrEmpty()) {
                        tagIconIv.visibility = View.GONE
                    } else {
                        Glide.with(binding.root.context)
                            .load(tag.icon)
                            .into(tagIconIv)
                        tagIconIv.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
