/*
 * Renders one progress row for each milestone and hands it to the row's progress view together
 * with settings fixed on the adapter at construction. The view holder is an inner class, so it
 * reads those settings through the adapter's getters each time it binds. Every row shares the
 * single click callback, which takes no arguments, so a click carries no row position or
 * milestone.
 */
package com.velrerel.offermodule.platform.view.targetoffers.listing.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.basemodule.models.coupon.BrandedCouponDetails
import com.velrerel.basemodule.models.coupon.CouponMarketType
import com.velrerel.offermodule.core.data.models.target.MilestoneProgress
import com.velrerel.offermodule.databinding.ItemTargetConditionBinding
import offerres.LayoutRes

class TargetConditionsAdapter(
    private val currency: String,
    private val milestoneProgress: List<MilestoneProgress>,
    private val isColaBrand: Boolean,
    private val targetMethodType: Int,
    private val brandedCouponDetails: BrandedCouponDetails?,
    private val marketType: String?,
    private val onItemClicked: () -> Unit,
) :
    RecyclerView.Adapter<TargetConditionsAdapter.TargetConditionsViewHolder>() {


    override fun getItemCount(): Int {
        return milestoneProgress.size
    }

    /**
     * Rows map one to one onto the milestone list, in list order.
     */
    override fun onBindViewHolder(holder: TargetConditionsViewHolder, position: Int) {
        holder.bind(milestoneProgress[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TargetConditionsViewHolder {
        return TargetConditionsViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                LayoutRes.itemTargetCondition, parent, false
            )
        )

    }

    fun getCurrency(): String {
        return currency
    }

    fun isColaBrand(): Boolean {
        return isColaBrand
    }

    fun getTargetMethodType(): Int {
        return targetMethodType
    }

    fun getBrandedCouponDetails(): BrandedCouponDetails? {
        return brandedCouponDetails
    }

    fun getMarketType(): String? {
        return marketType
    }

    fun getOnItemClicked(): () -> Unit {
        return onItemClicked
    }

    inner class TargetConditionsViewHolder(
        private val binding: ItemTargetConditionBinding,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Invokes the shared adapter-level callback; the clicked view is not forwarded.
         */
        private fun onClick(adapter: TargetConditionsAdapter, it: View) {
            adapter.getOnItemClicked().invoke()
        }

        fun bind(milestoneProgress: MilestoneProgress) {

            // The listener is set again on every bind and replaces the one left on a recycled
            // view.
            binding.progress.setOnClickListener {
                onClick(this@TargetConditionsAdapter, it)
            }
            // Each row is bound with a single tier. When the adapter's market type is null, it
            // falls back to the in-stock market type value.
            binding.progress.bindMilestone(
                milestoneProgress = milestoneProgress,
                targetNumberOfTiers = 1,
                currency = this@TargetConditionsAdapter.getCurrency(),
                isColaBrand = this@TargetConditionsAdapter.isColaBrand(),
                targetMethodType = this@TargetConditionsAdapter.getTargetMethodType(),
                brandedCouponDetails = this@TargetConditionsAdapter.getBrandedCouponDetails(),
                marketType = this@TargetConditionsAdapter.getMarketType()
                    ?: CouponMarketType.IN_STOCK.value
            )
        }
    }

}
