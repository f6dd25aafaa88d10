/*
 * Lists the orders a cart is split into, with one row per SalesCart in data. Each row is numbered
 * by position and shows the product count, the localized delivery date, the formatted total and
 * the adapter-wide currency. It also shows a nested list of that order's validation errors when
 * the parent screen is not showing its own error.
 */
package com.velrerel.cartandcheckout.platform.view.mutipleorders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdTable
import app.settings3.AppConfig
import app.util.FormatUtils
import app.util.setGone
import app.util.setVisible
import com.velrerel.cartandcheckout.databinding.LayoutOrderItemBinding
import com.velrerel.talabatbase.core.models.SalesCart
import m5.LayoutIds

class MultipleOrdersAdapter(
    val currency: String,
    var data: List<SalesCart>,
    val shouldShowParentError: Boolean,
) : RecyclerView.Adapter<MultipleOrdersAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: LayoutOrderItemBinding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.layout_order_item,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ViewHolder(private val binding: LayoutOrderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val order = data[position]

            // Numbering is 1-based: position 0 shows the order string followed by " 1".
            binding.orderTitleTv.text = itemView.context.getString(ResourceIdTable.order) + " " + (position + 1)
            binding.productsCountTv.text =
                order.productsCount.toString() + " " + itemView.context.getString(ResourceIdTable.product)

            // Every order must have a non-null deliveryDate, because the !! throws otherwise.
            binding.deliveryDateTv.text = FormatUtils.formatDateLocalized(order.deliveryDate!!, AppConfig.language)
            binding.totalPriceTv.text = FormatUtils.formatPrice(order.totalPrice)
            binding.currencyTv.text = currency

            // Example: an order with one error shows the error block when shouldShowParentError is
            // false. The same order hides the block when the flag is true, and so does any order
            // whose errors are null or empty.
            if (order.validationErrors.isNullOrEmpty().not() && !shouldShowParentError) {
                binding.layoutInvoiceMinError.setVisible()
                binding.validationErrorsRv.layoutManager = LinearLayoutManager(itemView.context)
                val adapter = OrderValidationErrorsAdapter(order.validationErrors!!)
                binding.validationErrorsRv.adapter = adapter
            } else {
                // The explicit hide is needed because a recycled holder may still show the error
                // block of a previous order.
                binding.layoutInvoiceMinError.setGone()
            }
        }
    }
}
