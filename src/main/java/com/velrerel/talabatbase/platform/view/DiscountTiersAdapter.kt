/*
 * Lists bulk discount tiers for one packing unit. Each row shows the tier price, the unit's
 * original price struck through, the currency, and a quantity label built from the tier quantity
 * and the unit name. It also shows the savings per unit, rounded to two decimals. Any missing
 * price is displayed as 0.0.
 */
package com.velrerel.talabatbase.platform.view

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutIds
import app.res.ResourceIdTable
import app.res.ViewIds
import app.util.FormatUtils as PriceFormatter
import com.velrerel.talabatbase.core.models.DiscountTier
import com.velrerel.talabatbase.core.models.PackingUnit

class DiscountTiersAdapter(
    private val discountTiersArr: ArrayList<DiscountTier>?,
    private val context: Context,
    private val packingUnit: PackingUnit?,
    private val currency: String
) : RecyclerView.Adapter<DiscountTiersAdapter.ViewHolder>() {


    inner class ViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        val priceView: TextView? = convertView.findViewById(ViewIds.tier_price)
        val originalPriceView: TextView = convertView.findViewById(ViewIds.original_price)
        val currencyView: TextView = convertView.findViewById(ViewIds.currency)
        val quantityView: TextView = convertView.findViewById(ViewIds.tier_quantity)
        val savingsView: TextView = convertView.findViewById(ViewIds.savings)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val discountTier = discountTiersArr?.get(position)
        // Savings are the original price minus the tier price, rounded to two decimals. For
        // example, original 12.5 and tier 10.25 give 2.25 * 100 = 225, which rounds to 225 and
        // then becomes 2.25. A null packing unit or original price gives 0.0. A null tier price
        // gives null, which is shown as 0.0 below.
        val savings = discountTier?.price?.let {
            if(packingUnit != null && packingUnit.originalPrice != null)
                (packingUnit.originalPrice!! - it) * 100.0
            else 0.0
        }?.let {  Math.round(it) / 100.0 }
        holder.savingsView.text = context.getString(ResourceIdTable.savings_format, "${PriceFormatter.formatPrice(savings ?: 0.0)} ${currency}")
        holder.currencyView.text = currency
        holder.quantityView.text = "${discountTiersArr?.get(position)?.quantity} ${packingUnit?.name} ${context.getString(ResourceIdTable.tier_quantity_suffix)}"
        holder.priceView?.text = PriceFormatter.formatPrice(discountTier?.price ?: 0.0)
        holder.originalPriceView.text = PriceFormatter.formatPrice(packingUnit?.originalPrice ?: 0.0)
        // The flag is ORed in so that other paint flags on the reused view are kept.
        holder.originalPriceView.paintFlags = holder.originalPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val listItem = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.item_discount_tier, parent, false)
        return ViewHolder(listItem)
    }

    override fun getItemCount(): Int {
        // Expects a non-null tier list; the row count is its size.
        return discountTiersArr!!.size
    }
}
