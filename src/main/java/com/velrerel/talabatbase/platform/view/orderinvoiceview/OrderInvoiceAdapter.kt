/*
 * Shows invoice lines in a RecyclerView, each as a title, a value and an optional currency label.
 * setInvoices replaces the adapter's own list and rebinds everything. getItemViewType reads each
 * row's isBold flag so onCreateViewHolder can pick the bold or regular layout, and both layouts go
 * through the same InvoiceViewHolder. bind shows numeric values as formatted prices next to the
 * constructor's currencyValue, shows other values as plain text, and colors them from the row's
 * valueColor.
 */
package com.velrerel.talabatbase.platform.view.orderinvoiceview

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.talabatbase.core.models.Invoice
import commonres.Colors
import app.util.FormatUtils
import platformres.Layouts
import platformres.ViewIds

@StabilityInferred(parameters = 0)
class OrderInvoiceAdapter(val currencyValue: String) :
    RecyclerView.Adapter<OrderInvoiceAdapter.BaseViewHolder<*>>() {
    /**
     * Owned by the adapter and changed only through setInvoices; getItemCount, getItemViewType and
     * onBindViewHolder all index into it with the same position.
     */
    private val invoices: ArrayList<Invoice> = arrayListOf()

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val item = invoices[position]
        when (holder) {
            is InvoiceViewHolder -> {
                holder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            // Both layouts need the invoice_title, invoice_value and invoice_currency views; a
            // missing one only leaves its holder field null, because every use goes through a safe
            // call.
            0 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(Layouts.item_invoice_bold, parent, false)
                InvoiceViewHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(Layouts.item_invoice, parent, false)
                InvoiceViewHolder(itemView)
            }
        }
    }

    override fun getItemCount(): Int {
        return invoices.size
    }

    // 0 marks a bold row, 1 a regular row
    override fun getItemViewType(position: Int): Int {
        return when (invoices[position].isBold) {
            true -> {
                0
            }
            else -> {
                1
            }
        }
    }

    fun setInvoices(invoice: List<Invoice>) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // stay hidden until setInvoices runs again.
        this.invoices.clear()
        this.invoices.addAll(invoice)
        notifyDataSetChanged()
    }

    @StabilityInferred(parameters = 2)
    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class InvoiceViewHolder(convertView: View) : BaseViewHolder<Invoice>(convertView) {
        private var title: TextView? = convertView.findViewById(ViewIds.invoice_title)
        private var value: TextView? = convertView.findViewById(ViewIds.invoice_value)
        private var currency: TextView? = convertView.findViewById(ViewIds.invoice_currency)

        fun bind(item: Invoice) {
            title?.text = item.title
            val value = item.value
            if (!value.isNullOrEmpty()) {
                // If FormatUtils.isNumeric accepts "12.5", it is shown through formatPrice(12.5)
                // with the currency label visible; "Free" is shown as it stands with the label
                // gone.
                if (FormatUtils.isNumeric(value)) {
                    currency?.visibility = View.VISIBLE
                    this@InvoiceViewHolder.value?.text =
                        FormatUtils.formatPrice(value.toDouble())
                    currency?.text = currencyValue
                } else {
                    currency?.visibility = View.GONE
                    this@InvoiceViewHolder.value?.text = item.value
                }
                try {
                    // If parseColor throws on valueColor, the catch block gives both views
                    // default_text; the currency view is colored even while it is gone.
                    this@InvoiceViewHolder.value?.setTextColor(Color.parseColor(item.valueColor))
                    currency?.setTextColor(Color.parseColor(item.valueColor))
                } catch (e: Exception) {
                    this@InvoiceViewHolder.value?.let {
                        it.setTextColor(
                            ContextCompat.getColor(
                                it.context,
                                Colors.default_text
                            )
                        )
                    }
                    currency?.let {
                        it.setTextColor(
                            ContextCompat.getColor(
                                it.context,
                                Colors.default_text
                            )
                        )
                    }
                }
            } else {
                // Here value is null or empty, so the text becomes an empty string.
                currency?.visibility = View.GONE
                this@InvoiceViewHolder.value?.text = value.orEmpty()
            }
        }
    }

    companion object
}
