/*
 * Renders one row holding up to two banner cards, or a shimmer placeholder when there are no
 * banners. setBanners replaces the list and rebinds position 0. onBindViewHolder chooses the
 * layout by list size, orders two banners by placement, loads their images with Glide, and wires
 * both card clicks to the constructor callback with the holder's adapter position. A list with
 * more than two banners matches no size branch, so only the click listeners are set.
 */
package com.velrerel.homemodule.platform.view.home.sections.brandedbanner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.fadeIn
import app.util.setGone
import app.util.setVisible
import com.bumptech.glide.Glide
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.databinding.ItemHomeBrandedBannerBinding
import layouts.LayoutIds

class HomeBrandedBannerAdapter(
    private val onBannerClick: (TvBanner, Int) -> Unit,
    private var banners: List<TvBanner> = listOf(),
) : RecyclerView.Adapter<HomeBrandedBannerAdapter.BrandedBannerViewHolder>() {
    /**
     * The binding is public so the adapter's private helpers and onBindViewHolder can work on the
     * holder's views directly.
     */
    inner class BrandedBannerViewHolder(val binding: ItemHomeBrandedBannerBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Hides the shimmer placeholder and shows the real content. It is used by both non-empty cases
     * before their images load.
     */
    private fun bindBannerLayout(binding: ItemHomeBrandedBannerBinding) {
        binding.shimmerBinding.root.setGone()
        binding.content.setVisible()
    }

    /**
     * The reverse of bindBannerLayout, used when the list is empty.
     */
    private fun bindEmptyLayout(binding: ItemHomeBrandedBannerBinding) {
        binding.shimmerBinding.root.setVisible()
        binding.content.setGone()
    }

    private fun loadBannerImage(
        banner: TvBanner,
        imageView: ImageView,
        cardView: CardView,
        context: Context
    ) {
        // fadeIn is called on the card before the image request starts. Glide then fills imageView
        // asynchronously from banner.image.
        cardView.fadeIn(true)
        Glide.with(context)
            .load(banner.image)
            .into(imageView)
    }

    fun setBanners(banners: List<TvBanner>) {
        this.banners = banners
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BrandedBannerViewHolder {
        val binding: ItemHomeBrandedBannerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            LayoutIds.item_home_branded_banner,
            parent,
            false
        )
        return BrandedBannerViewHolder(binding)
    }

    override fun getItemCount(): Int {
            return 1
    }

    override fun onBindViewHolder(holder: BrandedBannerViewHolder, position: Int) {
        val context = holder.itemView.context

        // These defaults mean the click listeners below always have a banner to pass. With one
        // banner, the second card is hidden and its image cleared.
        var firstBanner = TvBanner()
        var secondBanner = TvBanner()
        when (banners.size) {
            2 -> {
                // A banner placed "right" takes the first slot
                val isRightPlacement = banners[0].placementType == "right"
                // Only banners[0] is checked. Placements [left, right] give firstBanner =
                // banners[1] and secondBanner = banners[0], while [right, right] keeps list order.
                firstBanner = if (isRightPlacement) banners[0] else banners[1]
                secondBanner = if (isRightPlacement) banners[1] else banners[0]

                bindBannerLayout(holder.binding)
                holder.binding.apply {
                    loadBannerImage(
                        firstBanner,
                        this.firstBanner,
                        cardFirstBanner,
                        context
                    )
                    loadBannerImage(
                        secondBanner,
                        this.secondBanner,
                        cardSecondBanner,
                        context
                    )
                }
            }
            1 -> {
                bindBannerLayout(holder.binding)
                firstBanner = banners[0]
                holder.binding.apply {
                    loadBannerImage(
                        firstBanner,
                        this.firstBanner,
                        cardFirstBanner,
                        context
                    )
                    // Clearing the request stops a reused holder from keeping the second image
                    // from an earlier two-banner bind, and the card is then hidden.
                    Glide.with(context).clear(this.secondBanner)
                    cardSecondBanner.setGone()
                }
            }
            // With no banners, both locals keep their default TvBanner values, and the listeners
            // below still pass those values.
            0 -> bindEmptyLayout(holder.binding)
        }

        // The lambdas capture the local banners chosen in this bind. The position is read when the
        // click happens, not when the listener is set.
        holder.binding.cardFirstBanner.setOnClickListener {
            onBannerClick(firstBanner, holder.absoluteAdapterPosition)
        }
        holder.binding.cardSecondBanner.setOnClickListener {
            onBannerClick(secondBanner, holder.absoluteAdapterPosition)
        }
    }
}
