/*
 * Shows label and value rows from infoArr, with the first row using a header layout and the rest a
 * row layout, both bound by the same InfoViewHolder. bind decides for each item whether the value
 * is a money amount. If so, it formats it with FormatUtils.formatPrice and shows the adapter-wide
 * currency label next to it; otherwise it shows the raw value and hides the label.
 */
package com.velrerel.emoneymodule.platform.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ResourceIds
import app.printer.state.ItemType
import app.util.FormatUtils
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.models.emoney.InfoItemResult

class InfoAdapter(
    private var infoArr: List<InfoItemResult>?,
    private val currency: String
) : RecyclerView.Adapter<BaseViewHolder<*>>() {

    companion object {}

    /**
     * The holder looks up its views by id in either layout, and a layout lacking one leaves that
     * view null and its updates skipped.
     */
    inner class InfoViewHolder(convertView: View) : BaseViewHolder<InfoItemResult>(convertView) {
        private var tvTitle: TextView? = convertView.findViewById(ResourceIds.tvTitle)
        private var tvValue: TextView? = convertView.findViewById(ResourceIds.tvValue)
        private var tvCurrency: TextView? = convertView.findViewById(ResourceIds.tvCurrency)

        override fun bind(item: InfoItemResult) {
            tvTitle?.text = item.title
            tvValue?.text = item.value.toString()
            tvCurrency?.text = currency
            if (item.type != null) {
                if (item.type == ItemType.CURRENCY.value) {
                    tvCurrency?.visibility = View.VISIBLE
                    tvValue?.text = FormatUtils.formatPrice(item.value?.toDoubleOrNull())
                } else {
                    tvCurrency?.visibility = View.GONE
                    tvValue?.text = item.value
                }
            } else {
                // Without a type, the value itself decides. A null or empty value stays blank with
                // no currency, a value FormatUtils.isNumeric accepts, such as "1500", is formatted
                // as money, and anything else is shown as text.
                if (item.value.isNullOrEmpty()) {
                    tvCurrency?.visibility = View.GONE
                    tvValue?.text = item.value
                } else if(FormatUtils.isNumeric(item.value ?: "")) {
                    tvCurrency?.visibility = View.VISIBLE
                    tvValue?.text = FormatUtils.formatPrice(item.value?.toDouble())
                } else {
                    tvCurrency?.visibility = View.GONE
                    tvValue?.text = item.value
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val model = infoArr!![position]
        when(holder) {
            is InfoViewHolder -> {
                holder.bind(model)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return if (viewType == 0) {
            InfoViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.rowInfoHeader, parent, false))
        } else {
            InfoViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.rowInfo, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return infoArr!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 gets view type 0, which selects the header layout.
        return if (position == 0) 0 else 1
    }
}
