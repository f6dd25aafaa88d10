/*
 * Shows each District's name in a RecyclerView row and reports a tap on a row to a listener,
 * passing the District bound to that row.
 */
package com.velrerel.authmodule.platform.view.register.locationconfirmation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.authmodule.resources.LayoutIds
import app.authmodule.resources.ViewIds
import com.velrerel.authmodule.core.data.models.auth.District

/**
 * Both constructor arguments are nullable, but counting, binding and clicking dereference them
 * with !!. A null list throws once the RecyclerView asks for items, and a null listener throws
 * when a row is tapped.
 */
class DistrictsAdapter(
    private var districts: ArrayList<District>?,
    listener: DistrictsAdapterListener?
) :
    RecyclerView.Adapter<DistrictsAdapter.ViewHolder>() {
    private var listener: DistrictsAdapterListener?

    interface DistrictsAdapterListener {
        fun oDistrictClicked(district: District)
    }

    /**
     * Looks up the name TextView once, when the holder is created, so binding doesn't search the
     * view tree again.
     */
    inner class ViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        var nameView: TextView?
            private set

        init {
            nameView = itemView.findViewById(ViewIds.textView_row_district_name)
        }
    }

    init {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(LayoutIds.row_district, parent, false)
        return ViewHolder(v)
    }

    /**
     * The click listener captures the District at bind time. When a row is recycled it is rebound
     * and gets a new listener for its new item.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val marketType = districts!![position]
        holder.nameView!!.text = marketType.name
        holder.itemView.setOnClickListener { v ->
            onDistrictItemClick(
                marketType,
                v
            )
        }
    }

    override fun getItemCount(): Int {
        return districts!!.size
    }

    private fun onDistrictItemClick(district: District, view: View) {
        listener!!.oDistrictClicked(district)
    }
}
