/*
 * Shows delivered SKU thumbnails in a RecyclerView. Each row loads its SKU image and, for dimmed
 * items, shows a dim layer, a multiple indicator and the total count. Every row's tap invokes the
 * same optional no-argument callback, so a click carries no information about which item was
 * tapped, and a null callback makes taps do nothing. The list is fixed when the adapter is
 * created.
 */
package com.velrerel.homemodule.platform.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.homemodule.databinding.ItemDeliveredTodaySkuBinding
import com.velrerel.talabatbase.core.models.DeliveredSku
import resources.R
import app.util.ImageLoader
import app.util.invisible
import app.util.visible

class DeliveredSkusAdapter(
    private var skusList: ArrayList<DeliveredSku>,
    private val onDeliveredTodayClick: (() -> Unit)?
) :
    RecyclerView.Adapter<DeliveredSkusAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: ItemDeliveredTodaySkuBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DeliveredSku) {
            itemView.setOnClickListener { onDeliveredTodayClick?.invoke() }
            ImageLoader.loadImage(item.skuImage, binding.skuImg)
            // Both branches must set all three views because rows are recycled. Without the else
            // branch, a dimmed row reused for an undimmed item would keep its overlay and a stale
            // count.
            if (item.isDimmed) {
                binding.dimmedView.visible()
                binding.totalSkusTv.visible()
                binding.multipleView.visible()
                // The count is shown as its plain decimal text, so a totalCount of 5 displays as
                // "5".
                binding.totalSkusTv.text = item.totalCount.toString()
            } else {
                binding.dimmedView.invisible()
                binding.totalSkusTv.invisible()
                binding.multipleView.invisible()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemDeliveredTodaySkuBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_delivered_today_sku, parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val brandItem = skusList[position]
        holder.bind(brandItem)
    }

    override fun getItemCount(): Int {
        return skusList.size
    }
}
