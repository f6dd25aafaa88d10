/*
 * Lists banner items inside the home banner pager and diffs them by id for identity and by
 * equality for content. Each bind loads the banner image with Glide from the disk cache only. When
 * no image is present it sets the placeholder directly. It also wires a click that hands the
 * banner to the constructor callback.
 */
package com.velrerel.homemodule.platform.view.home.sections.lorleria

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.databinding.ItemSliderBinding
import app.res.DrawableIds
import layouts.LayoutIds
import offer.progress.MediaType2
import app.util.AuthErrorCodes

@StabilityInferred(parameters = 1)
class LorleRiaContentAdapter(
    private val onBannerClick: (TvBanner) -> Unit
) : ListAdapter<TvBanner, LorleRiaContentAdapter.LorleRiaContentViewHolder>(
    object : DiffUtil.ItemCallback<TvBanner>() {
        /**
         * Same id means the same banner, so DiffUtil updates or moves the existing item instead of
         * treating it as new.
         */
        override fun areItemsTheSame(oldItem: TvBanner, newItem: TvBanner) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: TvBanner, newItem: TvBanner) =
            oldItem == newItem
    }
) {

    inner class LorleRiaContentViewHolder(private val binding: ItemSliderBinding)
        : RecyclerView.ViewHolder(binding.root) {

        private fun onItemClick(adapter: LorleRiaContentAdapter, banner: TvBanner, view: View) {
            adapter.onBannerClick.invoke(banner)
        }

        fun bind(banner: TvBanner) {
            // Writes the placement type onto the banner object itself on every bind, before any
            // click can hand it out.
            banner.placementType = "upper"
            // The image value is not used inside the block; it only decides between a Glide load
            // and the placeholder resource. Memory caching is skipped while the disk keeps all
            // data, and the same placeholder covers both loading and failure.
            banner.image?.let { _ ->
                val requestOptions = RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(DrawableIds.ic_placeholder_image)
                    .error(DrawableIds.ic_placeholder_image)

                // On mobile data, a GIF banner shows its fallback image instead
                if((banner.mediaType.equals(MediaType2.GIF.type)) &&
                    AuthErrorCodes.getNetworkType(binding.root.context) == "mobile_data") {
                    Glide.with(binding.root.context)
                        .apply(requestOptions)
                        .load(banner.fallbackImage)
                        .into(binding.image)
                } else {
                    Glide.with(binding.root.context)
                        .apply(requestOptions)
                        .load(banner.image)
                        .into(binding.image)
                }
            } ?: binding.image.setImageResource(DrawableIds.ic_placeholder_image)

            // Set again on each bind so the listener sends the banner this holder currently shows.
            itemView.setOnClickListener{
                onItemClick(this@LorleRiaContentAdapter, banner, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LorleRiaContentViewHolder {
        return LorleRiaContentViewHolder(DataBindingUtil.inflate<ItemSliderBinding>(
            LayoutInflater.from(parent.context), LayoutIds.item_slider , parent, false))
    }

    override fun onBindViewHolder(holder: LorleRiaContentViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
