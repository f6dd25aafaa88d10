/*
 * Shows market types as a single-selection list, where the row at selectedPosition is drawn with
 * active colours and every other row with inactive ones. submitMarketTypes swaps in a new list and
 * redraws every row. A tap moves the selection, repaints the old and new rows, and passes the
 * tapped item's id to marketTypeListener.
 */
package com.velrerel.authmodule.platform.view.register.markettype

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrerel.authmodule.databinding.LayoutMarketTypeItemBinding
import com.velrerel.talabatbase.core.models.MarketType
import app.res.ColorRes2
import app.authmodule.resources.LayoutIds

class UserMarketTypeAdapter(
    val marketTypeListener: (Int) -> Unit
) : RecyclerView.Adapter<UserMarketTypeAdapter.MarketTypeViewHolder>() {

    /**
     * Replaced wholesale by submitMarketTypes; it starts empty, so the list shows no rows until
     * data arrives.
     */
    private var marketTypes: List<MarketType> = mutableListOf()
    /**
     * Holds a list index, not an id; it defaults to 0, so the first row shows as selected, and
     * submitMarketTypes leaves it unchanged when the list is replaced.
     */
    var selectedPosition: Int = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MarketTypeViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.layout_market_type_item, parent, false
        )
        // The binding is inflated through the generic type and then cast, so the layout must
        // generate LayoutMarketTypeItemBinding or this throws ClassCastException.
        return MarketTypeViewHolder(binding as LayoutMarketTypeItemBinding)
    }

    override fun onBindViewHolder(holder: MarketTypeViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount() = marketTypes.count()

    fun submitMarketTypes(data: List<MarketType>) {
        marketTypes = data
        // Rebinds every visible row, so each row re-reads selectedPosition against the new list.
        notifyDataSetChanged()
    }

    inner class MarketTypeViewHolder(private val binding: LayoutMarketTypeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val item = marketTypes[position]
            binding.titleView.text = item.name
            Glide.with(itemView.context)
                .load(item.icon)
                .into(binding.imageView)
            // Background, icon tint and title colour are all chosen on each bind by comparing
            // selectedPosition with position, so a recycled view never keeps the colours of its
            // previous row.
            itemView.background.setTintList(
                if (selectedPosition == position)
                    ContextCompat.getColorStateList(itemView.context, ColorRes2.activeBackground)
                else
                    ContextCompat.getColorStateList(itemView.context, ColorRes2.inactiveBackground)
            )
            ImageViewCompat.setImageTintList(
                binding.imageView,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context,
                        if (selectedPosition == position) ColorRes2.activeIcon
                        else ColorRes2.inactiveContent
                    )
                )
            )
            binding.titleView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (selectedPosition == position) ColorRes2.activeText
                    else ColorRes2.inactiveContent
                )
            )
            // The listener captures the position from bind time; because both rows are notified,
            // each is rebound. Example: selected 0, tap row 2 gives oldPosition 0 and
            // selectedPosition 2, rows 0 and 2 redraw, and the id of item 2 is reported.
            itemView.setOnClickListener {
                val oldPosition = selectedPosition
                selectedPosition = position
                notifyItemChanged(oldPosition)
                notifyItemChanged(position)
                // The !! throws NullPointerException if the tapped item has no id.
                marketTypeListener(marketTypes[selectedPosition].id!!)
            }
        }

    }

}
