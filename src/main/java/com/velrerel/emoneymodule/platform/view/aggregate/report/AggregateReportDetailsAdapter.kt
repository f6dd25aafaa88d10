/*
 * Shows the detail lines of one expanded aggregate row, each as a label with its amount.
 * AggregateReportAdapter builds a new instance on each bind from that row's details list. There is
 * no update method, so the list is fixed for the life of the adapter and different details need a
 * new adapter.
 */
package com.velrerel.emoneymodule.platform.view.aggregate.report

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.models.emoney.response.AggregateReportDetailsResponse
import com.velrerel.emoneymodule.databinding.ItemAggregateDetailsRowBinding

class AggregateReportDetailsAdapter(
    detailsList: List<AggregateReportDetailsResponse>
) : RecyclerView.Adapter<AggregateReportDetailsAdapter.AggregateReportDetailsViewHolder>() {

    /**
     * Read by position in onBindViewHolder; its size is the item count.
     */
    private val detailsItems = detailsList

    override fun onBindViewHolder(holder: AggregateReportDetailsViewHolder, position: Int) {
        holder.bind(detailsItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AggregateReportDetailsViewHolder {
        val aggregateItemRowBinding =
            ItemAggregateDetailsRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AggregateReportDetailsViewHolder(aggregateItemRowBinding)
    }

    override fun getItemCount(): Int = detailsItems.size

    class AggregateReportDetailsViewHolder(aggregateDetailsRow: ItemAggregateDetailsRowBinding) :
        BaseViewHolder<AggregateReportDetailsResponse>(aggregateDetailsRow.root) {

        private val binding: ItemAggregateDetailsRowBinding = aggregateDetailsRow

        /**
         * The title and amount are shown exactly as received, with no formatting applied here.
         */
        override fun bind(model: AggregateReportDetailsResponse) {
            binding.label.text = model.title
            binding.value.text = model.amount
        }
    }
}
