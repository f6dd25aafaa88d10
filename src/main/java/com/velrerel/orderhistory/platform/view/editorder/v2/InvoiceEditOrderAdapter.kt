/*
 * RecyclerView adapter that shows one row per invoice. Each element of data is cast to SalesCart
 * and shown with a title based on its position, its product count, a localized delivery date, a
 * formatted total and the adapter's fixed currency.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdTable
import app.settings3.AppConfig
import app.util.FormatUtils
import com.velrerel.orderhistory.databinding.LayoutEditOrderItemBinding
import com.velrerel.talabatbase.core.models.SalesCart
import resources.LayoutRes

class InvoiceEditOrderAdapter(val currency: String, var data: List<Any>) :
    RecyclerView.Adapter<InvoiceEditOrderAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<LayoutEditOrderItemBinding>(
            LayoutInflater.from(parent.context),
            LayoutRes.layout_edit_order_item, parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = data.size

    inner class ViewHolder(private val binding: LayoutEditOrderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // data is typed List<Any>, so an element that is not a SalesCart throws
            // ClassCastException here when the row is bound.
            val cart = data[position] as SalesCart
            // Titles are 1-based, so position 0 shows the invoice string followed by " 1".
            binding.invoiceTitleText.text = itemView.context.getString(ResourceIdTable.invoice) + " " + (position + 1)
            binding.productsCountText.text =
                cart.productsCount.toString() + " " + itemView.context.getString(ResourceIdTable.products)
            // deliveryDate must be non-null, or the !! throws while the row is bound.
            binding.deliveryDateText.text = FormatUtils.instance.formatDateLocalized(
                cart.deliveryDate!!,
                AppConfig.instance.language
            )
            binding.totalPriceText.text = FormatUtils.instance.formatPrice(cart.totalPrice)
            binding.currencyText.text = currency

        }
    }


}
