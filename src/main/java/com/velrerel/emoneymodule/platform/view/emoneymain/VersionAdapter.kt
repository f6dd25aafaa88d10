/*
 * Holds one version string given at construction and always shows exactly one row. That row
 * formats the string into the versionLabel string resource.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ResourceIds
import app.res.ResourceIdTable
import com.velrerel.basemodule.base.platform.view.BaseViewHolder

class VersionAdapter(private val version: String) :
    RecyclerView.Adapter<BaseViewHolder<String>>() {

    inner class VersionViewHolder(view: View) : BaseViewHolder<String>(view) {
        /**
         * The view is nullable, so a layout without versionText leaves the row blank instead of
         * crashing.
         */
        private val versionView = view.findViewById<TextView?>(ResourceIds.versionText)

        override fun bind(version: String) {
            // getString substitutes version into the label's format argument; the wording around
            // it comes from the resource.
            versionView?.text = itemView.context.getString(ResourceIdTable.versionLabel, version)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<String>, position: Int) {
        holder.bind(version)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VersionViewHolder(
            view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.itemVersion, parent, false)
        )

    /**
     * There is always one row, even when version is empty.
     */
    override fun getItemCount() = 1

}
