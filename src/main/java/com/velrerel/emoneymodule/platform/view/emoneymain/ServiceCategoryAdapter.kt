/*
 * Shows e-money services grouped under category headings. ListAdapter diffs each submitted
 * category list on a background thread and rebinds only the rows that changed. Each bound row sets
 * the category name and gives its nested RecyclerView a new ServicesAdapter over that category's
 * services. Every ServicesAdapter shares the one ServiceListener passed in, so a tap on any
 * service in any category reaches the same listener.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ResourceIds
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.models.emoney.ServiceCategory

class ServiceCategoryAdapter(private val serviceListener: ServicesAdapter.ServiceListener) :
    ListAdapter<ServiceCategory, BaseViewHolder<ServiceCategory>>(object : DiffUtil.ItemCallback<ServiceCategory>(){
        override fun areContentsTheSame(
            oldItem: ServiceCategory,
            newItem: ServiceCategory
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * Identity uses the same equality test as areContentsTheSame. Any difference that equals
         * detects makes the old and new category different items, so the row is removed and
         * inserted rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: ServiceCategory, newItem: ServiceCategory): Boolean {
            return oldItem == newItem
        }

    }) {

    inner class ServiceCategoryViewHolder(view: View) :
        BaseViewHolder<ServiceCategory>(view) {
        private val nameView = view.findViewById<AppCompatTextView>(ResourceIds.categoryNameText)
        private val servicesView = view.findViewById<RecyclerView>(ResourceIds.servicesRecyclerView)
        override fun bind(model: ServiceCategory) {
            nameView.text = model.name
            // Replacing the nested adapter on each bind means a recycled row never keeps showing
            // the previous category's services.
            servicesView.adapter = ServicesAdapter(model.services, serviceListener)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ServiceCategory>, position: Int) {
        // getItem reads the list last committed by submitList, and RecyclerView only asks for
        // positions inside it.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ServiceCategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.itemServiceCategory, parent, false)
        )
}
