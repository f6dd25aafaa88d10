/*
 * Shows a single list row that holds a horizontal banner pager, and swaps in a shimmer placeholder
 * while the banner list is empty. setBanners stores the list and rebinds row 0. Binding builds a
 * fresh LorleRiaContentAdapter, records the pager for auto-scroll, and installs margin and scale
 * page transforms. Auto-scroll is a main-thread runnable that moves one page every four seconds,
 * wraps back to the first page, and reposts itself until stopAutoScroll removes it. Callers start
 * and stop it; clicks and view events leave through the two constructor callbacks.
 */
package com.velrerel.homemodule.platform.view.home.sections.lorleria

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.HandlerCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.databinding.ItemHomeTvBannerBinding
import layouts.LayoutIds
import app.util.gone
import app.util.setBindingGone
import app.util.setBindingVisible
import app.util.visible
import kotlin.math.abs

@StabilityInferred(parameters = 0)
class HomeLorleRiaAdapter (
    private val onBannerClick: (TvBanner, Int) -> Unit,
    private val logViewTvBannerEvent: () -> Unit
) : RecyclerView.Adapter<HomeLorleRiaAdapter.HomeTvBannerViewHolder>() {

    /**
     * Stays null until setBanners runs; while null or empty, advancePage returns without moving
     * the pager.
     */
    private var banners: List<TvBanner>? = null
    private var viewPager: ViewPager2? = null
    private lateinit var sliderAdapter: LorleRiaContentAdapter
    /**
     * Tied to the main looper, so advancePage changes the pager on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val autoScrollRunnable = Runnable { advancePage() }

    inner class HomeTvBannerViewHolder(private val binding: ItemHomeTvBannerBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun getBinding() = binding

        private fun onBannerClicked(adapter: HomeLorleRiaAdapter, position: Int, banner: TvBanner) {
            return adapter.onBannerClick.invoke(banner, position)
        }

        private fun applyPageScale(page: View, position: Float) {
            val absPos = abs(position)
            // min 0.85f  max 0.99f
            val scale = 0.85f + (1f - absPos) * 0.14f
            page.scaleY = scale
        }

        fun setupPager(position: Int) {
            setViewPager(binding.bannerPager)
            // A new inner adapter is made on every bind; its click lambda captures this row's
            // position and passes it on with the banner.
            sliderAdapter = LorleRiaContentAdapter{ banner ->
                onBannerClicked(this@HomeLorleRiaAdapter, position, banner)
            }
            binding.bannerPager.adapter = sliderAdapter
            sliderAdapter.submitList(getBanners())
            binding.bannerPager.clipToPadding = false
            binding.bannerPager.clipChildren = false
            // With clipping off and three pages kept alive, neighbouring banners stay drawn beside
            // the current one.
            binding.bannerPager .offscreenPageLimit = 3
            // Child 0 is the pager's internal RecyclerView, so this turns off its overscroll
            // effect.
            binding.bannerPager .getChildAt(0).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            val compositeTransformer = CompositePageTransformer().apply {
                addTransformer(MarginPageTransformer(6))
                addTransformer { page, position ->
                    applyPageScale(page, position)
                }
            }

            binding.bannerPager.setPageTransformer(compositeTransformer)
        }
    }

    fun getBanners() = banners

    fun getViewPager() = viewPager

    override fun onBindViewHolder(holder: HomeTvBannerViewHolder, position: Int) {
        // Only a non-null empty list shows the shimmer; a null list falls into the else branch and
        // binds the pager with a null list.
        if (banners?.isEmpty() == true) {
            holder.getBinding().bannerPager.gone()
            holder.getBinding().shimmer.setBindingVisible()
            holder.getBinding().shimmer.shimmerLayout.startShimmer()
        }
        else {
            holder.getBinding().bannerPager.visible()
            holder.getBinding().shimmer.setBindingGone()
            holder.getBinding().shimmer.shimmerLayout.stopShimmer()
            // The pager reference is stored during this call, so auto-scroll does nothing until
            // the row has been bound in this branch.
            holder.setupPager(holder.absoluteAdapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeTvBannerViewHolder {
        val binding = DataBindingUtil.inflate<ItemHomeTvBannerBinding>(
            LayoutInflater.from(parent.context), LayoutIds.item_home_tv_banner , parent, false)
        return HomeTvBannerViewHolder(binding)
    }

    /**
     * There is always exactly one row, which is why setBanners refreshes it by position 0.
     */
    override fun getItemCount() = 1

    fun setBanners(data: List<TvBanner>) {
        banners = data
        notifyItemChanged(0)
    }

    fun setViewPager(viewPager: ViewPager2) {
        this.viewPager = viewPager
    }

    private fun advancePage() {
        val pager = viewPager ?: return
        if (banners.isNullOrEmpty() == true) return
        val current = pager.currentItem
        val next = current + 1
        // Wraps with modulo: with three banners and current page 2, next is 3, and 3 % 3 moves the
        // pager back to page 0.
        pager.setCurrentItem(next % (banners?.size ?: 0), true)
        logViewTvBannerEvent.invoke()
        // The runnable has already left the queue while it runs, so the hasCallbacks check passes
        // and the next tick is scheduled.
        startAutoScroll()
    }

    fun startAutoScroll() {
        // Skips posting while a tick is already pending, so repeated calls never stack extra
        // timers.
        if (!HandlerCompat.hasCallbacks(handler, autoScrollRunnable)) {
            handler.postDelayed(autoScrollRunnable, 4000L)
        }
    }

    fun stopAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable)
    }

}
