/*
 * Shows a fixed list of selling schemes in a RecyclerView, one row for each scheme, labelled with
 * its arabicName. The list passed to the constructor is read directly by position and count, with
 * no update methods. Clicking a row sends that row's scheme to the listener supplied to the
 * constructor.
 */
package com.velrerel.emoneymodule.platform.view.dalrero

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.basemodule.base.platform.view.BaseListItemClickListener
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import app.ids.LayoutIds
import app.ids.ResourceIds

class SellingSchemesAdapter(
    private val sellingSchemes: List<DalreRo>,
    private val baseListItemClickListener: BaseListItemClickListener<DalreRo>
) :
    RecyclerView.Adapter<BaseViewHolder<DalreRo>>() {

    private fun onSchemeClicked(dalreRo: DalreRo, view: View) {
        // Only the scheme is passed on to the listener; the clicked view is not.
        baseListItemClickListener.onItemClicked(dalreRo)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<DalreRo>, position: Int) {
        val dalreRo = sellingSchemes[position]
        holder.bindModel(dalreRo)
        // A new click listener is set on every bind. A recycled row therefore replaces the
        // previous scheme's listener and reports the scheme now bound to it.
        holder.itemView.setOnClickListener {
            onSchemeClicked(
                dalreRo,
                it
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<DalreRo> {

        // There is only one row type, so viewType is not used. Every row inflates the same layout,
        // detached from the parent until RecyclerView attaches it.
        return ServiceGroupingViewHolder(
            LayoutInflater.from(parent.context).inflate(
                LayoutIds.item_selling_scheme,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return sellingSchemes.size
    }

    inner class ServiceGroupingViewHolder(view: View) : BaseViewHolder<DalreRo>(view) {
        /**
         * The label view is looked up once per holder and reused each time the holder is bound.
         */
        private val label: AppCompatTextView =
            itemView.findViewById(ResourceIds.tv_selling_scheme_name)

        override fun bindModel(model: DalreRo) {
            label.text = model.arabicName
        }
    }

}
