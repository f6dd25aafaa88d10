/*
 * Shows a list of orders as shipment rows, each with a numbered title, creation and order dates, a
 * payment-mode label and a four-step progress track styled by the order's status. updateShipments
 * replaces the backing list and asks for a full rebind. onCreateViewHolder inflates a row through
 * data binding, and onBindViewHolder hands the order at that position to the holder's bind.
 * Because holders are recycled, bind first restores every progress view to the values captured
 * when the holder was created, then applies the status changes. Tapping a row calls the
 * constructor's listener with the order and its 1-based position.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.shipmentdetails

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.orderhistory.R
import com.velrerel.orderhistory.databinding.ItemShipmentDetailsBinding
import com.velrerel.talabatbase.core.models.Order
import app.settings3.AppConfig
import app.util.FormatUtils
import orderstatus.OrderStatus

/**
 * The listener gets the tapped order and its 1-based row number as shipmentNubmer.
 */
class ShipmentDetailsAdapter(private val listener: (order: Order, shipmentNubmer:Int) -> Unit)  :  RecyclerView.Adapter<ShipmentDetailsAdapter.ShipmentViewHolder>(){

    /**
     * Inner, so the click handler set in bind can reach the adapter's listener.
     */
    inner class ShipmentViewHolder(private val binding: ItemShipmentDetailsBinding) : RecyclerView.ViewHolder(binding.root){

        // Layout defaults of the progress views, read once while the row is still freshly inflated.
        private val defaultOnTheWayIcon = binding.ivOnTheWay.drawable
        private val defaultOnTheWayText = binding.tvOnTheWay.text
        /**
         * The order matters: the reset loop in bind restores each label with the color at the same
         * index in defaultLabelColors.
         */
        private val labels = listOf(binding.tvCompleteOrder, binding.tvInProgress, binding.tvAtWarehouse, binding.tvOnTheWay)
        /**
         * Keeps each label's full ColorStateList, not a single color, so restoring it also
         * restores any state-dependent colors.
         */
        private val defaultLabelColors = labels.map { it.textColors }

        /**
         * Fills one row from an order. The progress views are first put back to their layout
         * defaults, then only the views for steps the status has reached are changed; nothing more
         * is set for a status not matched below, or when the status or its id is null.
         */
        fun bind(order: Order){
            with(binding){

                // The number is 1-based: the row at position 0 is titled with the shipment string
                // followed by " 1".
                tvShipment.text = root.context.getString(R.string.shipment) + " " + (adapterPosition + 1)
                // A null createdAt or date is passed to the formatter as an empty string rather
                // than as null.
                tvShipmentStartedDate.text = FormatUtils.formatDateTimeLocalized(order.createdAt ?: "", AppConfig.getLanguage())
                tvShipmentOrderDate.text = root.context.getString(R.string.order_date) + " " + FormatUtils.formatDateLocalized(order.date ?: "", AppConfig.getLanguage())

                // Both branches set the icon and the text, so a recycled row never keeps the other
                // payment mode's icon.
                if (order.is_credit) {
                    tvPaymentMode.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_credit, 0, 0, 0)
                    tvPaymentMode.setText(itemView.context.getString(R.string.progress))
                } else {
                    tvPaymentMode.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_cash, 0, 0, 0)
                    tvPaymentMode.setText(itemView.context.getString(R.string.pay))
                }

                // Without this reset, a holder that last showed a DELIVERED order and is rebound
                // to a NEW one would keep its later steps lit, icons tinted and labels greyed. The
                // reset also covers an unmatched or null status.
                lineProgress1.isActivated = false
                lineProgress2.isActivated = false
                lineProgress3.isActivated = false
                ivOnTheWay.isActivated = false
                // Undoes the icon swap done by the DELAYED, FAILED and CANCELED branches.
                ivOnTheWay.setImageDrawable(defaultOnTheWayIcon)
                tvOnTheWay.text = defaultOnTheWayText
                ivInProgress.clearColorFilter()
                ivAtWarehouse.clearColorFilter()
                ivOnTheWayPoint.clearColorFilter()
                labels.forEachIndexed { i, label -> label.setTextColor(defaultLabelColors[i]) }

                // Light up the progress steps reached by the shipment's status
                order.status?.id?.let { status ->
                    if (status == OrderStatus.ORDER_STATUS_NEW.id()) {
                        // NEW: only the first segment is lit and only the first label is greyed.
                        // No icon is tinted.
                        lineProgress1.isActivated = true

                        tvCompleteOrder.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                    } else if (status == OrderStatus.ORDER_STATUS_IN_PROGRESS.id()) {
                        // IN_PROGRESS: two segments, two greyed labels and a green in-progress
                        // icon.
                        lineProgress1.isActivated = true

                        lineProgress2.isActivated = true
                        tvCompleteOrder.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvInProgress.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        ivInProgress.setColorFilter(ContextCompat.getColor(root.context, R.color.colorGreenTint), PorterDuff.Mode.SRC_IN)
                    } else if (status == OrderStatus.ORDER_STATUS_READY.id()) {
                        // READY is styled exactly like IN_PROGRESS.
                        lineProgress1.isActivated = true

                        lineProgress2.isActivated = true
                        tvCompleteOrder.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvInProgress.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        ivInProgress.setColorFilter(ContextCompat.getColor(root.context, R.color.colorGreenTint), PorterDuff.Mode.SRC_IN)
                    } else if (status == OrderStatus.ORDER_STATUS_ON_THE_WAY.id()) {
                        // ON_THE_WAY: three segments, three greyed labels, and green in-progress
                        // and warehouse icons.
                        lineProgress1.isActivated = true

                        lineProgress2.isActivated = true

                        lineProgress3.isActivated = true
                        tvCompleteOrder.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvInProgress.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvAtWarehouse.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        ivInProgress.setColorFilter(ContextCompat.getColor(root.context, R.color.colorGreenTint), PorterDuff.Mode.SRC_IN)
                        ivAtWarehouse.setColorFilter(ContextCompat.getColor(root.context, R.color.colorGreenTint), PorterDuff.Mode.SRC_IN)
                    } else if (status == OrderStatus.ORDER_STATUS_DELIVERED.id()) {
                        // DELIVERED is the only branch that activates ivOnTheWay. Every step is
                        // shown as complete and all three point icons are green.
                        lineProgress1.isActivated = true

                        lineProgress2.isActivated = true

                        lineProgress3.isActivated = true
                        ivOnTheWay.isActivated = true
                        tvCompleteOrder.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvInProgress.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvAtWarehouse.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvOnTheWay.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        ivInProgress.setColorFilter(ContextCompat.getColor(root.context, R.color.colorGreenTint), PorterDuff.Mode.SRC_IN)
                        ivAtWarehouse.setColorFilter(ContextCompat.getColor(root.context, R.color.colorGreenTint), PorterDuff.Mode.SRC_IN)
                        ivOnTheWayPoint.setColorFilter(ContextCompat.getColor(root.context, R.color.colorGreenTint), PorterDuff.Mode.SRC_IN)
                    } else if (status == OrderStatus.ORDER_STATUS_PENDING.id()) {
                        // PENDING matches IN_PROGRESS, except that the warehouse icon is tinted
                        // yellow instead of being left untinted.
                        lineProgress1.isActivated = true

                        lineProgress2.isActivated = true

                        tvCompleteOrder.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvInProgress.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))

                        ivInProgress.setColorFilter(ContextCompat.getColor(root.context, R.color.colorGreenTint), PorterDuff.Mode.SRC_IN)
                        ivAtWarehouse.setColorFilter(ContextCompat.getColor(root.context, R.color.colorYellow), PorterDuff.Mode.SRC_IN)
                    } else if (status == OrderStatus.ORDER_STATUS_DELAYED.id()) {
                        // DELAYED lights three segments and greys all four labels, but leaves
                        // ivOnTheWay inactive. It swaps in the delayed icon and text and tints the
                        // last point yellow.
                        lineProgress1.isActivated = true

                        lineProgress2.isActivated = true

                        lineProgress3.isActivated = true

                        ivOnTheWay.setImageResource(R.drawable.ic_delayed)
                        tvCompleteOrder.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvInProgress.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvAtWarehouse.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvOnTheWay.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvOnTheWay.text = root.context.getString(R.string.delayed)
                        ivInProgress.setColorFilter(ContextCompat.getColor(root.context, R.color.colorGreenTint), PorterDuff.Mode.SRC_IN)
                        ivAtWarehouse.setColorFilter(ContextCompat.getColor(root.context, R.color.colorGreenTint), PorterDuff.Mode.SRC_IN)
                        ivOnTheWayPoint.setColorFilter(ContextCompat.getColor(root.context, R.color.colorYellow), PorterDuff.Mode.SRC_IN)
                    } else if (status == OrderStatus.ORDER_STATUS_FAILED.id()) {
                        // FAILED is styled like DELAYED, but uses the failed icon, the failed text
                        // and the colorRemove tint on the last point.
                        lineProgress1.isActivated = true

                        lineProgress2.isActivated = true

                        lineProgress3.isActivated = true

                        ivOnTheWay.setImageResource(R.drawable.ic_failed)
                        tvOnTheWay.text = root.context.getString(R.string.failed)
                        tvCompleteOrder.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvInProgress.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvAtWarehouse.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvOnTheWay.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        ivInProgress.setColorFilter(ContextCompat.getColor(root.context, R.color.colorGreenTint), PorterDuff.Mode.SRC_IN)
                        ivAtWarehouse.setColorFilter(ContextCompat.getColor(root.context, R.color.colorGreenTint), PorterDuff.Mode.SRC_IN)
                        ivOnTheWayPoint.setColorFilter(ContextCompat.getColor(root.context, R.color.colorRemove), PorterDuff.Mode.SRC_IN)
                    } else if (status == OrderStatus.ORDER_STATUS_CANCELED.id()) {
                        // CANCELED matches FAILED in every view except the label text.
                        lineProgress1.isActivated = true

                        lineProgress2.isActivated = true

                        lineProgress3.isActivated = true

                        ivOnTheWay.setImageResource(R.drawable.ic_failed)
                        tvOnTheWay.text = root.context.getString(R.string.canceled)
                        tvCompleteOrder.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvInProgress.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvAtWarehouse.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        tvOnTheWay.setTextColor(ContextCompat.getColor(root.context, R.color.colorGrey6))
                        ivInProgress.setColorFilter(ContextCompat.getColor(root.context, R.color.colorGreenTint), PorterDuff.Mode.SRC_IN)
                        ivAtWarehouse.setColorFilter(ContextCompat.getColor(root.context, R.color.colorGreenTint), PorterDuff.Mode.SRC_IN)
                        ivOnTheWayPoint.setColorFilter(ContextCompat.getColor(root.context, R.color.colorRemove), PorterDuff.Mode.SRC_IN)
                    }
                }



                // The listener is replaced on each bind. The order is the one captured at bind
                // time, while the number is read from adapterPosition when the click happens.
                clShipmentItem.setOnClickListener{
                    listener(order, adapterPosition + 1)
                }
            }
        }
    }

    /**
     * Owned by the adapter and changed only by updateShipments. getItemCount and onBindViewHolder
     * both read it.
     */
    private val shipments = ArrayList<Order>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShipmentViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = DataBindingUtil.inflate<ItemShipmentDetailsBinding>(LayoutInflater.from(parent.context), R.layout.item_shipment_details, parent, false)
        return ShipmentViewHolder(binding)
    }
    override fun onBindViewHolder(holder: ShipmentViewHolder, position: Int) {
        // position is always below getItemCount, so the index lies within shipments.
        val shipment = shipments[position]
        holder.bind(shipment)
    }

    override fun getItemCount(): Int  = shipments.size

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not alter what is shown.
     */
    fun updateShipments(shipments: List<Order>){
        this.shipments.clear()
        this.shipments.addAll(shipments)
        // Rebinds every visible row with no item animations, which also renumbers the shipment
        // titles.
        notifyDataSetChanged()
    }


}
