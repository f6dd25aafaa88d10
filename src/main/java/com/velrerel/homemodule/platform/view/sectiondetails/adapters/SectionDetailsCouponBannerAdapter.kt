/*
 * Shows one coupon banner slot that starts as a loading shimmer and switches to a Compose coupon
 * once data arrives. The slot count is fixed at one, and setCoupons stores the list and refreshes
 * position 0. The bind step picks the shimmer or the coupon based on whether the list is empty.
 */
package com.velrerel.homemodule.platform.view.sectiondetails.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import app.util.setGone
import app.util.setVisible
import com.velrerel.homemodule.databinding.ItemSectionDetailsCouponBannerBinding
import com.velrerel.talabatbase.core.models.UpsellingMelmeVel
import upsell.coupon.UpsellingCoupon

class SectionDetailsCouponBannerAdapter(
    private val onCouponClicked: () -> Unit
) :
    RecyclerView.Adapter<SectionDetailsCouponBannerAdapter.CouponBannerViewHolder>() {

    private var coupons = listOf<UpsellingMelmeVel>()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CouponBannerViewHolder {
        val binding = ItemSectionDetailsCouponBannerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CouponBannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CouponBannerViewHolder, position: Int) {
        // Show the shimmer until the coupons have been delivered
        if (coupons.isEmpty()) {
            holder.binding.composeView.setGone()
            holder.binding.loadingShimmer.apply {
                setVisible()
                startShimmer()
            }
        } else {
            // Both branches set every view state, since a recycled holder may arrive showing
            // either the shimmer or the coupon.
            holder.binding.composeView.setVisible()
            holder.binding.loadingShimmer.apply {
                setGone()
                stopShimmer()
            }
            // Position is always 0 here, so only the first coupon is shown; a list of three shows
            // just its first entry.
            holder.bindCoupon(coupons[position])
        }
    }

    fun setCoupons(couponBannerList: List<UpsellingMelmeVel>) {
        coupons = couponBannerList
        // Only item 0 is refreshed, which matches the single-slot count, and an empty list sent
        // here returns the slot to the shimmer.
        notifyItemChanged(0)
    }

    override fun getItemCount(): Int = 1

    inner class CouponBannerViewHolder(val binding: ItemSectionDetailsCouponBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindCoupon(
            coupon: UpsellingMelmeVel
        ) {
            with(binding.composeView) {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    UpsellingCoupon(
                        couponItem = coupon,
                        onCouponClicked = onCouponClicked
                    )
                }
            }
        }

    }
}
