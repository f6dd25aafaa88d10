/*
 * Shows aggregate report rows, each with a title, a total, an image and an expandable part that
 * holds a nested details list and a hint. A tap on a row flips that item's isExpand flag on the
 * item object itself, hands the same item to the click callback, and rebinds the row. updateItems
 * replaces the list and the selected-services count together and redraws every row. When the count
 * is exactly one, rows show only title, total and image, and taps do nothing. Because the flag
 * lives on the items, expansion survives rebinding for as long as the same objects are passed
 * back.
 */
package com.velrerel.emoneymodule.platform.view.aggregate.report

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.models.emoney.response.AggregateReportItem
import com.velrerel.emoneymodule.databinding.ItemAggregateBinding
import app.res.DrawableIds as Drawables
import app.res.DrawableIds as Icons
import app.util.ImageLoader
import app.util.setGone
import app.util.setVisible

class AggregateReportAdapter(
    aggregateResponseList: List<AggregateReportItem>,
    itemClick: (AggregateReportItem) -> Unit
) : RecyclerView.Adapter<AggregateReportAdapter.AggregateReportViewHolder>() {

    /**
     * Replaced as a whole by updateItems; the click handler and canExpand read it by the holder's
     * current adapter position.
     */
    private var reportItems = aggregateResponseList
    val itemClickListener: (AggregateReportItem) -> Unit = itemClick
    /**
     * Starts at 0, so rows can expand before the first updateItems call; only the value 1 turns
     * off all expansion.
     */
    private var selectedServicesCount: Int = 0

    override fun onBindViewHolder(holder: AggregateReportViewHolder, position: Int) {
        holder.bind(reportItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AggregateReportViewHolder {
        val aggregateItemRowBinding =
            ItemAggregateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AggregateReportViewHolder(aggregateItemRowBinding)
    }

    override fun getItemCount(): Int = reportItems.size

    inner class AggregateReportViewHolder(aggregateItemRowBinding: ItemAggregateBinding) :
        BaseViewHolder<AggregateReportItem>(aggregateItemRowBinding.root) {

        private val binding: ItemAggregateBinding = aggregateItemRowBinding

        /**
         * The listener is set once per holder and looks the item up at click time, because
         * recycled holders are bound to different positions over their life.
         */
        init {
            binding.root.setOnClickListener {
                if (canExpand()) {
                    val item = reportItems[bindingAdapterPosition]
                    // The change is made on the shared item, so the callback and any other holder
                    // of this object see the new flag.
                    item.isExpand = !item.isExpand
                    itemClickListener.invoke(item)
                    // Rebinding is what updates the toggle icon, divider, details list and hint to
                    // match the flipped flag.
                    notifyItemChanged(bindingAdapterPosition)
                }
            }
        }

        // A row can expand only when more than one service is selected and it has details or a hint
        private fun canExpand(): Boolean {
            // Any count other than one, zero included, passes the first test. For example, a count
            // of 3 with an empty details list and hint "x" gives true, while a count of 1 gives
            // false whatever the item holds.
            return selectedServicesCount != 1 && (reportItems.get(bindingAdapterPosition).details?.isEmpty() == false || reportItems.get(
                bindingAdapterPosition
            ).hint?.isEmpty() == false)
        }

        override fun bind(model: AggregateReportItem) {
            binding.title.text = model.title
            binding.subtitle.text = model.total
            ImageLoader.loadImage(model.image, binding.imgAggregateItem)
            binding.imgAggregateToggle.setImageResource(
                if (model.isExpand) Icons.ic_expanded else Drawables.ic_collapsed
            )
            // Matches the count test in canExpand, so a row that can't be tapped open shows no
            // toggle and no hidden content.
            if (selectedServicesCount == 1) {
                binding.imgAggregateToggle.setGone()
                binding.divider.setGone()
                binding.rvAggregateDetails.setGone()
                binding.tvDetailsHint.setGone()
            } else {
                // The toggle appears only when there is something to reveal, the same
                // details-or-hint test that canExpand uses.
                if (model.details.isNullOrEmpty() && model.hint.isNullOrEmpty()) {
                    binding.imgAggregateToggle.setGone()
                    binding.divider.setGone()
                } else {
                    binding.imgAggregateToggle.setVisible()
                    binding.divider.isVisible = model.isExpand
                }

                if (!model.details.isNullOrEmpty()) {
                    binding.rvAggregateDetails.isVisible = model.isExpand
                    // A new nested adapter is built on every bind, so the details always come from
                    // the item just bound.
                    binding.rvAggregateDetails.adapter =
                        AggregateReportDetailsAdapter(model.details ?: emptyList())
                } else {
                    binding.rvAggregateDetails.setGone()
                }

                if (model.hint.isNullOrEmpty().not()) {
                    binding.tvDetailsHint.isVisible = model.isExpand
                    binding.tvDetailsHint.text = model.hint
                } else {
                    binding.tvDetailsHint.setGone()
                }
            }
        }
    }

    /**
     * The count is stored before the list swap and notifyDataSetChanged, so every rebind and tap
     * test uses the new count.
     */
    fun updateItems(newList: List<AggregateReportItem>, selectedServicesCount: Int) {
        this.selectedServicesCount = selectedServicesCount
        reportItems = newList
        notifyDataSetChanged()
    }
}
