/*
 * Shows a paged list of past orders, one row per OrderHistoryUiModel, and each row holds its own
 * nested list of shipments drawn by PastShipmentAdapter. Callers fill the list with addOrders and
 * empty it with clearOrders. Binding the last row calls onBottomReachedListener so the caller can
 * fetch the next page. Shipment clicks and rating events from the nested list are wrapped to add
 * the owning order before they reach the constructor listeners. updateShipmentRate changes a
 * shipment's rating in place and redraws only that order's row.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.pastorder.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.DrawableIds
import app.settings3.AppConfig
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.setGone
import app.util.setVisible
import com.velrerel.orderhistory.databinding.ItemPastOrderBinding
import orderhistory2.OrderHistoryShipment
import orderhistory2.OrderHistoryUiModel
import resources.LayoutRes

class PastOrderAdapter(
    val currency: String,
    private val userType: String,
    private var shipmentListener: (OrderHistoryUiModel, OrderHistoryShipment, Int) -> Unit,
    private val invoiceListener: (Int, String) -> Unit,
    private val onShipmentRateChangeListener: (OrderHistoryUiModel, OrderHistoryShipment, Float) -> Unit,
    private val onShipmentRateClickListener: () -> Unit,
    private val onBottomReachedListener: () -> Unit,
) : RecyclerView.Adapter<PastOrderAdapter.PastOrderViewHolder>() {

    /**
     * Pages build up here in the order they arrive, because addOrders appends and only clearOrders
     * starts over with a new list.
     */
    private var orders = ArrayList<OrderHistoryUiModel>()

    inner class PastOrderViewHolder(private val binding: ItemPastOrderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Both visibility branches are set on every bind, so a recycled holder does not keep the
        // icon or invoice state of the order it showed before.
        fun bind(order: OrderHistoryUiModel) {
            with(binding) {

                // Velrerel orders show the app icon and the invoice button. Other orders show the
                // seller logo instead.
                chatImage.visibility = if (order.isVelrerelOrder) View.GONE else View.VISIBLE
                callImage.visibility = if (order.isVelrerelOrder) View.VISIBLE else View.GONE

                invoiceBtn.visibility = if (order.isVelrerelOrder) View.VISIBLE else View.GONE

                if (order.isVelrerelOrder) {
                    invoiceBtn.setOnClickListener {
                        invoiceListener(order.parentOrderId, currency)
                    }
                    callImage.setImageDrawable(
                        AppCompatResources.getDrawable(
                            root.context,
                            DrawableIds.velrerelIcon,
                        )
                    )
                    invoiceBtn.setOnClickListener { invoiceListener(order.parentOrderId, currency) }
                } else {
                    ImageLoader.loadImage(order.sellerLogo, chatImage)
                }

                // The order date is formatted in the app's configured language.
                totalView.text = FormatUtils.formatDateTimeWithAmPm(
                    dateText = order.salesOrderDate,
                    localeCode = AppConfig.language,
                )
                labelView.text = order.sellerName
                priceView.text = order.parentOrderId.toString()
                // The text is the formatted total, one space, then the currency passed to this
                // adapter.
                countView.text = "${FormatUtils.formatNumber(order.totalPrice)} ${currency}"

                // The struck-through original price shows only when it is nonzero and differs from
                // the total. For example, original 120.0 with total 100.0 shows 120 struck
                // through, while original 0.0 or 100.0 hides it. The comparison is exact on
                // doubles.
                if (order.originalPrice == 0.0 || order.originalPrice == order.totalPrice) {
                    orderOriginalPriceTv.setGone()
                } else {
                    orderOriginalPriceTv.setVisible()
                    orderOriginalPriceTv.text = FormatUtils.formatNumber(order.originalPrice)
                    orderOriginalPriceTv.paintFlags = orderOriginalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                // A new layout manager and a new nested adapter are made on each bind, so the
                // shipment list always reflects the current order.shipments, including ratings
                // changed by updateShipmentRate.
                prodListLayout.layoutManager = LinearLayoutManager(root.context)
                prodListLayout.adapter =
                    PastShipmentAdapter(
                        currency = currency,
                        userType = userType,
                        shipments = order.shipments,
                        isVelrerel = order.isVelrerelOrder,
                        onShipmentListener = { shipment, position ->
                            shipmentListener(order, shipment, position)
                        },
                        onRateChangeListener = { orderHistoryShipment, value ->
                            onShipmentRateChangeListener(order, orderHistoryShipment, value)
                        },
                        onRateClickListener = { onShipmentRateClickListener() },
                    )
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PastOrderViewHolder {
        val binding = DataBindingUtil.inflate<ItemPastOrderBinding>(
            LayoutInflater.from(parent.context),
            LayoutRes.item_past_order,
            parent,
            false
        )
        return PastOrderViewHolder(binding)
    }

    override fun getItemCount(): Int = orders.size

    override fun onBindViewHolder(holder: PastOrderViewHolder, position: Int) {
        // This fires on every bind of the last position, including rebinds after
        // notifyDataSetChanged or notifyItemChanged. It can therefore run more than once for one
        // page. An empty list binds nothing, so it never fires then.
        if ((orders.size - 1) == position) {
            onBottomReachedListener()
        }
        holder.bind(orders[position])
    }

    fun clearOrders() {
        orders = ArrayList()
        // All rows are rebound, and nothing is animated.
        notifyDataSetChanged()
    }

    fun addOrders(newParentSalesOrder: List<OrderHistoryUiModel>) {
        orders.addAll(newParentSalesOrder)
        notifyDataSetChanged()
    }

    fun updateShipmentRate(
        ratingOrder: OrderHistoryUiModel,
        shipmentId: String,
        newRateValue: Float,
    ) {
        try {
            // An order is matched on parentOrderId and isVelrerelOrder together, so the same id with
            // the other flag counts as a different row.
            val orderPosition = orders.indexOfFirst {
                it.parentOrderId == ratingOrder.parentOrderId && it.isVelrerelOrder == ratingOrder.isVelrerelOrder
            }

            // indexOfFirst gives -1 when no order matches. getOrNull(-1) is null, so the method
            // returns without any notify.
            val order = orders.getOrNull(orderPosition) ?: return
            // Shipments are matched on orderId against shipmentId. If none matches, no rating
            // changes, but the row is still redrawn.
            val shipment = order.shipments.find { it.orderId == shipmentId }
            shipment?.rating = newRateValue

            // No payload-aware bind is overridden, so this runs the full bind and rebuilds the
            // nested shipment adapter with the new rating.
            notifyItemChanged(orderPosition, order)
        } catch (e: Exception) {
            // Failures are only printed and are not rethrown to the caller.
            e.printStackTrace()
        }
    }
}
