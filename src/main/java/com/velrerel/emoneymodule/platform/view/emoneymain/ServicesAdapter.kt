/*
 * Lists e-money services, each row showing a name and a logo loaded from a URL, and reports taps
 * through ServiceListener. The list is taken at construction, and this class has no method to
 * replace it or to signal changes. Callers such as ServiceCategoryAdapter therefore build a new
 * adapter whenever the data changes.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ResourceIds
import app.util.ImageLoader
import com.velrerel.basemodule.models.emoney.EMoneyService
import java.util.ArrayList

class ServicesAdapter(
    private val services: ArrayList<EMoneyService>,
    private val serviceListener: ServiceListener
) : RecyclerView.Adapter<ServicesAdapter.ServiceViewHolder>() {

    /**
     * ServiceCategoryAdapter passes one instance of this listener to every ServicesAdapter it
     * creates.
     */
    interface ServiceListener {
        fun onServiceClicked(service: EMoneyService)
    }

    inner class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val nameView: AppCompatTextView = view.findViewById(ResourceIds.serviceNameText)
        private val logoView: AppCompatImageView = view.findViewById(ResourceIds.serviceLogoImage)

        fun bindService(service: EMoneyService) {
            nameView.text = service.name
            ImageLoader.loadImage(service.logoUrl, logoView)
        }
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val service = services[position]
        holder.bindService(service)
        // The listener is set again on each bind. This way a recycled row reports the service now
        // at its position, not the one it showed before.
        holder.itemView.setOnClickListener {
            serviceListener.onServiceClicked(service)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ServiceViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.itemService, parent, false)
        )

    /**
     * The count follows the list's current size, but no notify call is ever made, so later changes
     * to the list are not announced to RecyclerView.
     */
    override fun getItemCount() = services.size

}
