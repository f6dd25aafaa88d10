/*
 * Renders order-history rows in a RecyclerView through data binding. onCreateViewHolder inflates
 * one item layout per row, and onBindViewHolder passes the order at that position to
 * ViewHolder.bind. bind fills the number, date, total and delivery-date texts, wires the two click
 * targets to the listener, then calls updateStatusViews for the status icon and label. Every row
 * reads the same private nullable orders list and listener.
 */
package com.velrerel.orderhistory.platform.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import baseresources.IconResources
import baseresources.StringResources
import com.velrerel.orderhistory.databinding.ItemOrderBinding
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.Status
import constants.CurrencyProvider
import enums.OrderStatus
import extensions.PriceFormatter
import orderresources.LayoutResources

class OrdersHistoryAdapter : RecyclerView.Adapter<OrdersHistoryAdapter.ViewHolder>() {

    /**
     * Must be set before any row is bound, since onBindViewHolder forces it non-null. While it is
     * null, getItemCount reports no rows.
     */
    private var orders: ArrayList<Order>? = null
    /**
     * Clicks on the cancel view force this non-null, while clicks on the whole row are skipped
     * when it is null.
     */
    private var listener: OrdersHistoryListener? = null

    inner class ViewHolder(private val binding: ItemOrderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Order) {
            with(itemView) {
                binding.apply {
                    // The order id is forced non-null, so an order without an id throws while
                    // binding.
                    tvesnopformatter.text = "${context.getString(StringResources.order_number)} ${item.id!!}"
                    tvesnopdate.text =
                        context.getString(StringResources.order_date) + " " + PriceFormatter.formatDate(item.createdAt.toString(), CurrencyProvider.getLocale())
                    // Built as label, formatted price and currency label, joined by single spaces.
                    tvesnoptotal.text = context.getString(StringResources.order_total) + " " + PriceFormatter.formatPrice(item.totalPrice) + " " + context.getString(StringResources.currency)
                    // Despite its name, this view shows the delivery-date label and the formatted
                    // order date.
                    tvesnoppaymethod.text = context.getString(StringResources.delivery_date) + " " + PriceFormatter.formatDisplayDate(item.date, CurrencyProvider.getLocale())

                    // The cancel view reports only the order id, through onClickItem.
                    tvitemordercancel.setOnClickListener {
                        listener!!.onClickItem(item.id)
                    }

                    updateStatusViews(item.status!!, binding)

                    // ItemOrderBinding has no click setter, so this resolves to itemView and makes
                    // the whole row send the full order.
                    setOnClickListener { listener?.onSelectOrderClicked(item) }

                }
            }
        }
    }

    /**
     * Failed and canceled statuses share the failed icon, delivered gets its own icon, and any
     * other id hides the icon. Every branch shows the status name and sets icon visibility, so a
     * recycled row never keeps a stale icon.
     */
    private fun updateStatusViews(status: Status, binding: ItemOrderBinding) {

        when (status.id) {
            OrderStatus.ORDER_STATUS_FAILED.value -> {

                binding.ivreason.visibility = View.VISIBLE
                binding.ivreason.setImageResource(IconResources.ic_status_failed)
                binding.tvreason.text = status.name
            }

            OrderStatus.ORDER_STATUS_DELIVERED.value -> {

                binding.ivreason.visibility = View.VISIBLE
                binding.ivreason.setImageResource(IconResources.ic_status_delivered)
                binding.tvreason.text = status.name
            }
            OrderStatus.ORDER_STATUS_CANCELED.value -> {

                binding.ivreason.visibility = View.VISIBLE
                binding.ivreason.setImageResource(IconResources.ic_status_failed)
                binding.tvreason.text = status.name

            }
            else -> {
                binding.ivreason.visibility = View.GONE
                binding.tvreason.text = status.name
                binding.spCancellation.visibility = View.GONE
            }
        }

        // Runs after the when, so spCancellation is hidden for every status.
        binding.spCancellation.visibility = View.GONE
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list or an out-of-range position throws here.
        with(orders?.get(position)!!) {
            holder.bind(this)
        }

    }

    override fun getItemCount(): Int {
        return orders?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false leaves attaching the view to the RecyclerView.
        val inflater = DataBindingUtil.inflate<ItemOrderBinding>(
            LayoutInflater.from(parent.context),
            LayoutResources.item_order,
            parent,
            false
        )

        return ViewHolder(inflater)
    }

    /**
     * The adapter calls onClickItem from the cancel view and onSelectOrderClicked from the row.
     */
    interface OrdersHistoryListener {
        fun onClickItem(orderId: Int?)
        fun onSelectOrderClicked(order: Order)
        fun onCancelItem(position: Int)
    }
}
