/*
 * Displays validation error messages, one row per string, each bound into the row's message text.
 * MultipleOrdersAdapter creates one of these for each order with errors and sets it on that row's
 * nested list.
 */
package com.velrerel.cartandcheckout.platform.view.mutipleorders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.cartandcheckout.databinding.InvoiceOrderValidationErrorBinding
import m5.LayoutIds

class OrderValidationErrorsAdapter(var data: ArrayList<String>) : RecyclerView.Adapter<OrderValidationErrorsAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: InvoiceOrderValidationErrorBinding = DataBindingUtil.inflate(inflater, LayoutIds.invoice_order_validation_error, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ViewHolder(private val dataBinding: InvoiceOrderValidationErrorBinding) : RecyclerView.ViewHolder(dataBinding.root) {

        fun bind(position: Int) {
            // The text is replaced on every bind, so a recycled row never keeps an earlier
            // message.
            dataBinding.messageText.text = data[position]
        }
    }
}
