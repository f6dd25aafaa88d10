/*
 * Shows recent parent orders in a RecyclerView, one card per OrderHistoryUiModel, with a nested
 * RecentShipmentAdapter listing each card's shipments. submitOrders replaces the whole list and
 * redraws every row. bind decides what is visible from isVelrerelOrder, userType, canEdit,
 * canAddProducts, the price fields and the first shipment's editStatus. Clicks are passed to the
 * constructor lambdas together with fields of the bound order.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.recentorder.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.orderhistory.R
import com.velrerel.orderhistory.databinding.ItemRecentOrderBinding
import orderhistory2.OrderApprovalStatus
import orderhistory2.OrderHistoryShipment
import orderhistory2.OrderHistoryUiModel
import orderhistory2.OrderStatusResolver
import com.velrerel.orderhistory.R as CommonR
import app.settings3.AppConfig
import app.settings3.parseColorOrDefault
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.setBindingGone
import app.util.setBindingVisible
import app.util.setGone
import app.util.setVisible

/**
 * currency is appended after each formatted price and passed on to the invoice listener and the
 * shipment adapter; a userType of "agents" hides the edit and more buttons.
 */
class RecentOrderAdapter(
    private val currency: String,
    private val userType: String,
    private val shipmentListener: (OrderHistoryUiModel, OrderHistoryShipment, Int) -> Unit,
    private val invoiceListener: (Int, String) -> Unit,
    private val moreListener: (orderId: Int,
                               isCancelled: Boolean,
                               isMPOrder: Boolean,
                               sellerId: Int,
                               sellerName: String) -> Unit,
    private val editOrderListener: (sellerName: String,
                                   salesOrderId:Int,
                                   canAddProducts:Boolean,
                                   canEdit:Boolean,
                                    shipment: OrderHistoryShipment?) -> Unit,
    private val showPelneRexOnboardingListener: () -> Unit
) : RecyclerView.Adapter<RecentOrderAdapter.RecentOrderViewHolder>() {

    /**
     * Owned by the adapter; submitOrders fills it with copied references, so later changes to the
     * caller's list do not reach it.
     */
    private val orders = arrayListOf<OrderHistoryUiModel>()

    override fun getItemCount() = orders.size

    fun getStatusBackground(statusId:Int):Int {
        // Any status the resolver maps to something other than Pending, Approved or Rejected gets
        // the approved background.
        return when (OrderStatusResolver.resolve(statusId)) {
            OrderApprovalStatus.Pending -> CommonR.drawable.bg_edit_status_pending
            OrderApprovalStatus.Approved -> CommonR.drawable.bg_edit_status_approved
            OrderApprovalStatus.Rejected -> CommonR.drawable.bg_edit_status_rejected
            else -> CommonR.drawable.bg_edit_status_approved
        }
    }

    override fun onBindViewHolder(holder: RecentOrderViewHolder, position: Int) {
        holder.bind(orders[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecentOrderViewHolder(DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_recent_order, parent, false))

    inner class RecentOrderViewHolder(
        private val binding: ItemRecentOrderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(order: OrderHistoryUiModel) {

            binding.imgSeller.visibility = if (order.isVelrerelOrder) View.GONE else View.VISIBLE
            binding.imgVelrerel.visibility = if (order.isVelrerelOrder) View.VISIBLE else View.GONE
            // Set first from the order type, then narrowed for VelreRel orders to show only when
            // there are two or more shipments, e.g. 1 shipment hides it, 3 shows it.
            binding.numberOfShipmentLayout.visibility = if (order.isVelrerelOrder) View.VISIBLE else View.GONE
            if (order.isVelrerelOrder) {
                if (order.shipments.size>1)
                    setVisible(binding.numberOfShipmentLayout)
                else
                    setGone(binding.numberOfShipmentLayout)

                binding.tvPelneRex.visibility = if (order.canPelneRex) View.VISIBLE else View.GONE
                binding.tvPelneRex.setOnClickListener {
                    showPelneRexOnboardingListener.invoke()
                }
                // The invoice listener is attached only for VelreRel orders; for other orders the
                // edit logic below always hides the invoice button, so a listener left from a
                // recycled row cannot be clicked.
                binding.invoiceBtn.setOnClickListener {
                    invoiceListener(order.parentOrderId, currency)
                }
                binding.imgVelrerel.setImageDrawable(AppCompatResources.getDrawable(binding.root.context, CommonR.drawable.ic_velrerel_logo))
            } else {
                // The credit label is hidden here explicitly because a recycled view may still
                // show it from a VelreRel order.
                binding.tvPelneRex.visibility = View.GONE
                ImageLoader.loadImage(order.sellerLogo, binding.imgSeller)
            }

            // The date text uses the app's configured language.
            binding.salesDateText.text = FormatUtils.formatDateTimeWithAmPm(order.salesOrderDate, AppConfig.language)
            binding.sellerNameText.text = order.sellerName
            binding.parentOrderIdText.text = order.parentOrderId.toString()
            // Shows the formatted total, then a space, then the currency.
            binding.totalPriceText.text = "${FormatUtils.formatNumber(order.totalPrice)} $currency"

            // Exact double comparison: with a total of 100, an original price of 120 is shown
            // struck through, while 0.00 or 100 hides it.
            if (order.originalPrice == 0.00 || order.originalPrice == order.totalPrice)
                setGone(binding.orderOriginalPriceTv)
            else {
                setVisible(binding.orderOriginalPriceTv)
                binding.orderOriginalPriceTv.text = FormatUtils.formatNumber(order.originalPrice)
                binding.orderOriginalPriceTv.paintFlags = binding.orderOriginalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            // For "agents" edit and more are always hidden. Otherwise the checks run in order: the
            // second block overrides the label of the first for VelreRel orders that cannot add
            // products, and the third covers orders that cannot be edited.
            if (userType != "agents") {
                if (order.canEdit) {
                    setGone(binding.invoiceBtn)
                    setVisible(binding.moreBtn)
                    setVisible(binding.editOrderBtn)
                    binding.actionText.text = binding.root.context.getString(CommonR.string.edit_order)
                }
                // Example: a VelreRel order with canEdit true and canAddProducts false shows
                // edit_order_without_adding; a non-VelreRel order with the same flags keeps
                // edit_order from the block above.
                if (!order.canAddProducts && order.canEdit && order.isVelrerelOrder) {
                    setGone(binding.invoiceBtn)
                    setVisible(binding.moreBtn)
                    setVisible(binding.editOrderBtn)
                    binding.actionText.text = binding.root.context.getString(CommonR.string.edit_order_without_adding)
                }
                if (!order.canEdit) {
                    // Non-editable orders show only the invoice button, and only when they are
                    // VelreRel orders.
                    binding.invoiceBtn.visibility = if (order.isVelrerelOrder) View.VISIBLE else View.GONE
                    setGone(binding.editOrderBtn)
                    setGone(binding.moreBtn)
                }
            } else {
                binding.invoiceBtn.visibility = if (order.isVelrerelOrder) View.VISIBLE else View.GONE
                setGone(binding.editOrderBtn)
                setGone(binding.moreBtn)
            }

            // A new layout manager and shipment adapter are created on every bind; shipment clicks
            // reach shipmentListener with the parent order, the shipment and its index.
            binding.shipmentsList.layoutManager = LinearLayoutManager(binding.root.context)
            binding.shipmentsList.adapter =
                RecentShipmentAdapter(currency,order.shipments,order.isVelrerelOrder){ item, index ->
                shipmentListener(order, item, index)
            }

            // Only the first shipment's editStatus drives the status banner; with no shipments, or
            // no status on the first one, the banner is hidden.
            val editStatus = order.shipments.firstOrNull()?.editStatus
            if (editStatus!=null) {
                binding.orderChangesStatusLayout.setBindingVisible()
                binding.orderChangesStatusLayout.statusText.text = editStatus.text
                // Falls back to the default edit-status color when textColor cannot be parsed.
                binding.orderChangesStatusLayout.statusText.setTextColor(parseColorOrDefault(editStatus.textColor, CommonR.color.edit_status_default_text))
                ImageLoader.loadImage(editStatus.image,binding.orderChangesStatusLayout.imgStatusIcon)
                binding.orderChangesStatusLayout.rootLayout.setBackgroundResource(getStatusBackground(editStatus.id))
            } else
                binding.orderChangesStatusLayout.setBindingGone()


            binding.moreBtn.setOnClickListener {
                // Sends the parentOrderId as the order id, together with canCancel,
                // isVelrerelOrder and the seller's id and name.
                moreListener(
                    order.parentOrderId,
                    order.canCancel,
                    order.isVelrerelOrder,
                    order.sellerId,
                    order.sellerName)
            }

            binding.editOrderBtn.setOnClickListener {
                // Sends the first shipment, or null when the order has none.
                editOrderListener(
                    order.sellerName,
                    order.parentOrderId,
                    order.canAddProducts,
                    order.isVelrerelOrder,
                    order.shipments.firstOrNull()
                )
            }
        }
    }

    fun submitOrders(newParentSalesOrders: List<OrderHistoryUiModel>) {
        orders.clear()
        orders.addAll(newParentSalesOrders)
        // Redraws every row, since the whole list is replaced at once and no per-item changes are
        // worked out.
        notifyDataSetChanged()
    }
}
