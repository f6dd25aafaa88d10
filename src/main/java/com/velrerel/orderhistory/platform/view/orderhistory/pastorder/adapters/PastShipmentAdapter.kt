/*
 * Draws the shipments of a single order, picking one of two holder classes from the isVelrerel
 * flag fixed at construction. Each holder gets the callbacks when it is created, and the adapter
 * only hands it a shipment on bind. The shipment list is never changed here; the parent shows
 * changes by building a new adapter.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.pastorder.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.orderhistory.databinding.ItemVelrerelPastShipmentBinding
import com.velrerel.orderhistory.databinding.ItemSellerPastShipmentBinding
import com.velrerel.orderhistory.platform.view.orderhistory.pastorder.adapters.shipmentviewholders.VelrerelPastOrderShipmentViewHolder
import com.velrerel.orderhistory.platform.view.orderhistory.pastorder.adapters.shipmentviewholders.SellerPastOrderShipmentViewHolder
import orderhistory2.OrderHistoryShipment

class PastShipmentAdapter(
    private val currency: String,
    private val userType: String,
    private val shipments: List<OrderHistoryShipment>,
    private val isVelrerel: Boolean,
    private val onShipmentListener: (OrderHistoryShipment, Int) -> Unit,
    private val onRateChangeListener: (OrderHistoryShipment, Float) -> Unit,
    private val onRateClickListener: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = shipments.size

    override fun getItemViewType(position: Int): Int {
        // The type depends only on isVelrerel, so every row in one list uses the same layout: 0 for
        // Velrerel, 1 for seller.
        return if (!isVelrerel) 1 else 0
    }

    /**
     * A holder of any other type is left unbound. Any exception from binding, such as a bad index,
     * is printed and not rethrown.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is VelrerelPastOrderShipmentViewHolder) {
                holder.bind(shipments[position])
            } else if (holder is SellerPastOrderShipmentViewHolder) {
                holder.bind(shipments[position])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * viewType comes from getItemViewType, which yields only 0 or 1, so the throwing branch is
     * reached only if that mapping changes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = ItemVelrerelPastShipmentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                // All holders made by this adapter share the same callback instances, which the
                // parent wraps with the owning order.
                VelrerelPastOrderShipmentViewHolder(
                    binding,
                    currency,
                    userType,
                    onShipmentListener,
                    onRateChangeListener,
                    onRateClickListener,
                )
            }
            1 -> {
                val binding = ItemSellerPastShipmentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                // Unlike the Velrerel holder, this one is not given the currency.
                SellerPastOrderShipmentViewHolder(
                    binding,
                    userType,
                    onShipmentListener,
                    onRateChangeListener,
                    onRateClickListener,
                )
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }
}
