/*
 * Displays TV banners as RecyclerView items. Each image is loaded with Glide into the slider
 * layout's ImageView, and a tap reports the banner to a SliderListener. Binding stamps each
 * banner's placementType as "upper" before any tap can hand it to the listener. updateBanners
 * swaps in a new list and redraws all items.
 */
package com.velrerel.homemodule.platform.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrerel.basemodule.models.TvBanner
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import resources.R
import resources.R as SharedR

class SliderAdapter(
    private val context: Context,
    private var tvBannerList: ArrayList<TvBanner>,
    private var listener: SliderListener
    ) :
    RecyclerView.Adapter<SliderAdapter.ViewHolder>() {

    interface SliderListener {

        fun onSliderBannerClicked(tvBannerItem: TvBanner)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is looked up once per holder and reused on every bind; the private setter keeps
         * code outside the holder from replacing it.
         */
        var image: ImageView = itemView.findViewById(R.id.slider_image)
            private set
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.slider, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val banner = tvBannerList[position]
        // This changes the TvBanner object held in the list itself, so the value stays set after
        // binding and is visible to anything else that holds the same banner.
        banner.placementType ="upper"
        holder.itemView.setOnClickListener { listener.onSliderBannerClicked(banner) }
        if(banner.image != null) {
            // The request options skip the memory cache, use Glide's automatic disk caching
            // strategy, and show the banner placeholder both while loading and on error.
            Glide.with(context)
                .apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(SharedR.drawable.banner_placeholder)
                    .error(SharedR.drawable.banner_placeholder))
                .load(banner.image).into(holder.image)
        }else{
            // A null image skips Glide and shows the placeholder directly, which also overwrites
            // whatever a recycled row was showing.
            holder.image.setImageResource(SharedR.drawable.banner_placeholder)
        }
    }

    override fun getItemCount(): Int = tvBannerList.size

    fun updateBanners(bannerList: ArrayList<TvBanner>){
        this.tvBannerList = bannerList
        // The adapter keeps a reference to the passed list itself. notifyDataSetChanged does no
        // per-item diffing, so every item is rebound and its banner reloaded.
        notifyDataSetChanged()
    }
}
