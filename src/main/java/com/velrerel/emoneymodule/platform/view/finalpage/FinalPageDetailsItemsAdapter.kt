/*
 * A RecyclerView adapter that renders a fixed list of `InfoItemResult` rows, each with an icon,
 * title and value. Each holder sets its row click listener once. `bind` sets the value text, which
 * is truncated or full according to the item's `isValueTextExpand` flag, along with the value
 * color and either the loan payment or the default styling. Both callbacks hand the item and its
 * position to the owner. The owner flips `isValueTextExpand` on the shared item object and calls
 * `notifyItemChanged`, which brings the row back through `bind`.
 */
package com.velrerel.emoneymodule.platform.view.finalpage

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.printer.state.TransactionType
import app.res.ColorRes2
import app.res.DrawableIds
import app.res.ItemIds
import app.util.ImageLoader
import app.util.setGone
import app.util.setVisible
import com.velrerel.basemodule.models.emoney.InfoItemResult
import com.velrerel.emoneymodule.databinding.ItemFinalPageItemsDetailsBinding

class FinalPageDetailsItemsAdapter(
    private var items: List<InfoItemResult>,
    private var onValueClickListener: (result: InfoItemResult, position: Int) -> Unit,
    private var onItemClickListener: (result: InfoItemResult, position: Int) -> Unit,
) : RecyclerView.Adapter<FinalPageDetailsItemsAdapter.CashinDetailsViewHolder>() {

    /**
     * Inner so it can reach the adapter's `items` and callbacks.
     */
    inner class CashinDetailsViewHolder(
        private val itemBinding: ItemFinalPageItemsDetailsBinding,
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Reads the position at click time, so a recycled holder reports the row it currently
         * shows, not the one it was created for.
         */
        init {
            itemBinding.root.setOnClickListener {
                onItemClickListener.invoke(
                    items[absoluteAdapterPosition],
                    absoluteAdapterPosition,
                )
            }
        }

        fun bind(item: InfoItemResult) {
            ImageLoader.loadImage(item.icon, itemBinding.imgIcon)

            itemBinding.tvTitle.text = item.title
            // The title is hidden while the value is expanded.
            itemBinding.tvTitle.isVisible = !item.isValueTextExpand

            itemBinding.tvValue.run {
                // Truncation applies only when a limit is set and the value is longer than it.
                // With a limit of 10, a 14-character value shows its first 10 characters plus
                // "...", while a 10-character value is shown whole with no value listener. A null
                // value counts as length 0, so it is never truncated.
                if (item.valueLengthLimitCount != null &&
                    (item.value?.length ?: 0 > item.valueLengthLimitCount!!)
                ) {
                    itemBinding.tvValue.text = if (item.isValueTextExpand) {
                        item.value
                    } else {
                        (item.value?.take(item.valueLengthLimitCount!!) + "...")
                    }
                    // The value listener is attached only for truncatable values; the owner
                    // toggles the expansion and rebinds.
                    setOnClickListener {
                        onValueClickListener.invoke(
                            item,
                            absoluteAdapterPosition,
                        )
                    }
                } else {
                    itemBinding.tvValue.text = item.value
                    // Clears a listener that a recycled holder may still carry from a truncatable
                    // row.
                    setOnClickListener(null)
                }
            }

            // If `parseColor` throws for any reason, the default value color is used instead.
            try {
                itemBinding.tvValue.setTextColor(Color.parseColor(item.valueColor))
            } catch (e: Exception) {
                itemBinding.tvValue.setTextColor(ContextCompat.getColor(itemBinding.tvValue.context, ColorRes2.detailsValueText))
            }

            // The type is matched case-insensitively against the loan payment value. Both branches
            // set the background, typeface, value color and arrow, so a recycled holder never
            // keeps the previous row's styling.
            if (TransactionType.LOAN_PAYMENT.value.equals(item.type, ignoreCase = true)) {
                itemBinding.layoutItem.setBackgroundResource(DrawableIds.loanPaymentItemBackground)
                itemBinding.tvValue.setBackgroundResource(DrawableIds.loanPaymentValueBackground)
                itemBinding.tvValue.typeface = ResourcesCompat.getFont(itemView.context, ItemIds.loanPaymentValueFont)
                itemBinding.tvValue.setTextColor(ContextCompat.getColor(itemView.context, ColorRes2.loanPaymentValueText))
                setVisible(itemBinding.ivArrow)
            } else {
                itemBinding.layoutItem.setBackgroundResource(DrawableIds.detailsItemBackground)
                itemBinding.tvValue.background = null
                itemBinding.tvValue.typeface = ResourcesCompat.getFont(itemView.context, ItemIds.detailsValueFont)
                itemBinding.tvValue.setTextColor(ContextCompat.getColor(itemView.context, ColorRes2.detailsValueText))
                setGone(itemBinding.ivArrow)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashinDetailsViewHolder {
        val binding = DataBindingUtil.inflate<ItemFinalPageItemsDetailsBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.itemFinalPageItemsDetails,
            parent,
            false,
        )
        return CashinDetailsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CashinDetailsViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
