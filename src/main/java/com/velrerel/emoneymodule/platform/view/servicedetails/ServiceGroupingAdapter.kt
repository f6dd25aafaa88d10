/*
 * Shows a fixed list of Brand items as rows with each brand's arabicName and logo, and passes the
 * tapped Brand to the given click listener. Rows are inflated from itemServiceGrouping and filled
 * through ServiceGroupingViewHolder, and all rows share one view type.
 */
package com.velrerel.emoneymodule.platform.view.servicedetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ResourceIds
import app.util.ImageLoader
import com.velrerel.basemodule.base.platform.view.BaseListItemClickListener
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.models.emoney.Brand

class ServiceGroupingAdapter(
    private val brands: List<Brand>,
    private val baseListItemClickListener: BaseListItemClickListener<Brand>
) : RecyclerView.Adapter<BaseViewHolder<Brand>>() {

    inner class ServiceGroupingViewHolder(view: View) : BaseViewHolder<Brand>(view) {

        /**
         * Views are looked up once, when the holder is created, not on every bind.
         */
        private val titleView: AppCompatTextView = view.findViewById(ResourceIds.tvServiceGroupingName)
        private val ivServiceGroupingLogo : AppCompatImageView = view.findViewById(ResourceIds.ivServiceGroupingLogo)
        override fun bind(model: Brand) {
            titleView.text = model.arabicName
            ImageLoader.loadImage(model.logoUrl, ivServiceGroupingLogo)
        }
    }

    private fun onBrandClicked(brand: Brand, view: View) {
        baseListItemClickListener.onItemClicked(brand)
    }


    override fun onBindViewHolder(holder: BaseViewHolder<Brand>, position: Int) {
        val brand = brands[position]
        holder.bind(brand)
        // The listener is reset on each bind and captures the brand for this position, so a
        // recycled row reports the brand it currently shows.
        holder.itemView.setOnClickListener {
            onBrandClicked(brand, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Brand> {
        // The row is inflated with attachToRoot false so that the RecyclerView attaches it itself.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.itemServiceGrouping, parent, false)
        return ServiceGroupingViewHolder(view)
    }

    override fun getItemCount(): Int {
        return brands.size
    }
}
