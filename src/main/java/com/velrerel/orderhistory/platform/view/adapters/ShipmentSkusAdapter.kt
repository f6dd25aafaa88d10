/*
 * Displays a shipment's delivered SKUs as tiles, each showing either an image or a dimmed count.
 * bind picks the mode from isDimmed: a dimmed item shows totalCount with a trailing plus sign and
 * the dimmed background in place of the image. Otherwise the SKU image loads and the text is
 * hidden. The list is set only at construction in this class.
 */
package com.velrerel.orderhistory.platform.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.orderhistory.databinding.ItemShipmentSkuBinding
import com.velrerel.talabatbase.core.models.DeliveredSku
import resources.LayoutRes
import res.ColorRes
import app.res.DrawableIds
import app.util.ImageLoader
import app.util.setInvisible
import app.util.setVisible

class ShipmentSkusAdapter(private var skusList: List<DeliveredSku>) :
    RecyclerView.Adapter<ShipmentSkusAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(skusList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemShipmentSkuBinding>(
            LayoutInflater.from(parent.context),
            LayoutRes.item_shipment_sku,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = skusList.size

    inner class ViewHolder(private val convertView: ItemShipmentSkuBinding) :
        RecyclerView.ViewHolder(convertView.root) {

        fun bind(item: DeliveredSku) {

            // Both branches set the visibility of both the text and the icon, so a recycled tile
            // coming from the other mode shows no leftover content.
            if (item.isDimmed) {
                // For example, totalCount 5 reads "5+".
                convertView.skuText.text = "${item.totalCount}+"
                convertView.skuText.setVisible()
                convertView.iconImage.setInvisible()
                // The tint is the accent color in both branches; only the background drawable
                // differs between the two modes.
                convertView.rootLayout.backgroundTintList = convertView.root.context.getColorStateList(ColorRes.accent)
                convertView.rootLayout.background =
                    ContextCompat.getDrawable(convertView.root.context, DrawableIds.dimmedSkuBackground)
            } else {
                convertView.iconImage.setVisible()
                ImageLoader.loadImage(item.skuImage, convertView.iconImage)
                convertView.rootLayout.backgroundTintList =
                    convertView.root.context.getColorStateList(ColorRes.accent)
                convertView.rootLayout.background =
                    ContextCompat.getDrawable(convertView.root.context, DrawableIds.skuBackground)

                convertView.skuText.setInvisible()
            }
        }
    }
}
