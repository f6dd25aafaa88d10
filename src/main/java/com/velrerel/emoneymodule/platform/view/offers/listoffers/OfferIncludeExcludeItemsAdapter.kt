/*
 * Shows one offer's include or exclude items, each as a logo loaded from its URL with its
 * arabicName text below. The isInclude flag is fixed at construction and read by every view holder
 * when it is created, so outlined (exclude) styling is applied once per holder rather than on each
 * bind.
 */
package com.velrerel.emoneymodule.platform.view.offers.listoffers

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import res.ColorRes
import app.util.ImageLoader
import app.util.dpToPx
import com.velrerel.basemodule.models.emoney.offers.IncludeExcludeItem
import com.velrerel.emoneymodule.databinding.ItemEmoneyOfferIncludeExcludeBinding

@StabilityInferred(parameters = 0)
class OfferIncludeExcludeItemsAdapter(private var list: List<IncludeExcludeItem>, private val isInclude: Boolean) : RecyclerView.Adapter<OfferIncludeExcludeItemsAdapter.ServiceViewHolder>() {

    inner class ServiceViewHolder(private val binding: ItemEmoneyOfferIncludeExcludeBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * mutate() gives this holder's background its own drawable state, so adding the stroke
         * does not change other views that share the same background resource.
         */
        init {
            // Excluded items get an outlined background
            if (!isInclude) ((binding.layout.background.mutate() as? GradientDrawable)?.setStroke(1.dpToPx(), ContextCompat.getColor(binding.layout.context, ColorRes.exclude_item_stroke)))
        }

        /**
         * Holders are recycled, so each bind replaces both the image and the text of whatever item
         * was shown before.
         */
        fun bind(item: IncludeExcludeItem) {
            ImageLoader.loadImage(item.logoUrl, binding.ivItemImage)
            binding.text.text = item.arabicName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        return ServiceViewHolder(ItemEmoneyOfferIncludeExcludeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount() = list.size

}
