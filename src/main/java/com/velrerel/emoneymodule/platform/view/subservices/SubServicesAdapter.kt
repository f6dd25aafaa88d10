/*
 * Shows a fixed list of SubService entries in a RecyclerView, each row inflated from one layout
 * and filled by the inner holder with the Arabic name and a logo loaded through ImageLoader.
 * Tapping a row hands that row's SubService to the supplied click listener.
 */
package com.velrerel.emoneymodule.platform.view.subservices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.basemodule.base.platform.view.BaseListItemClickListener
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.models.emoney.SubService
import app.util.ImageLoader
import app.ids.LayoutIds
import app.ids.ResourceIds

@StabilityInferred(parameters = 0)
class SubServicesAdapter(
    private val subServices: List<SubService>,
    private val baseListItemClickListener: BaseListItemClickListener<SubService>
) : RecyclerView.Adapter<BaseViewHolder<SubService>>() {

    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches rows itself;
     * viewType is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SubService> {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)

        val view = layoutInflater.inflate(LayoutIds.itemSubService, parent, false)

        return SubServiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<SubService>, position: Int) {
        val subService = subServices[position]
        holder.bind(subService)

        // The listener is set again on every bind, so a recycled view reports the item it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener {
            baseListItemClickListener.onItemClicked(subService)
        }
    }

    override fun getItemCount(): Int {
        return subServices.size
    }

    inner class SubServiceViewHolder(view: View) : BaseViewHolder<SubService>(view) {

        /**
         * Both views are looked up once per holder, not on every bind.
         */
        private val nameView: AppCompatTextView = view.findViewById(ResourceIds.tvSubServiceName)
        private val ivServiceGroupingLogo: AppCompatImageView = view.findViewById(ResourceIds.ivServiceGroupingLogo)

        override fun bind(model: SubService) {
            nameView.text = model.arabicName
            ImageLoader.loadImage(model.logoUrl, ivServiceGroupingLogo)
        }
    }
}
