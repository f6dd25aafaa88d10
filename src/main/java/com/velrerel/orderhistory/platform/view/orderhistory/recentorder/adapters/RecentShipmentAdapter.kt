/*
 * Shows a list of order-history shipments in a RecyclerView, with each row handled by a holder
 * that binds one shipment. RecyclerView asks getItemViewType for a type, onCreateViewHolder
 * inflates the matching binding and builds the holder around the shared listener, and
 * onBindViewHolder passes the shipment at that position to the holder's bind. The adapter only
 * reads the shipments list and never changes it.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.recentorder.adapters

import orderhistory2.OrderHistoryShipment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.orderhistory.databinding.ItemVelrerelShipmentBinding
import com.velrerel.orderhistory.databinding.ItemSellerRecentShipmentBinding
import com.velrerel.orderhistory.platform.view.orderhistory.recentorder.adapters.shipmentviewholders.VelrerelRecentShipmentViewHolder
import com.velrerel.orderhistory.platform.view.orderhistory.recentorder.adapters.shipmentviewholders.SellerRecentShipmentViewHolder

/**
 * Every row in one adapter uses the same layout, chosen once by isVelrerel; the listener receives the
 * shipment and its 1-based position.
 */
class RecentShipmentAdapter(
    private val currency: String,
    private val shipments: List<OrderHistoryShipment>,
    private val isVelrerel: Boolean,
    private val listener: (OrderHistoryShipment, Int) -> Unit

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_VELREREL = 0
        private const val VIEW_TYPE_SELLER = 1
    }

    override fun getItemCount(): Int {
        return shipments.size
    }

    override fun getItemViewType(position: Int): Int {
        // The position is ignored, so all rows share one view type and recycled holders of the two
        // layouts never mix within one adapter.
        return if (isVelrerel) VIEW_TYPE_VELREREL else VIEW_TYPE_SELLER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception thrown while binding, including an index outside the list, is printed and
        // swallowed, so the row keeps whatever the recycled view already showed.
        try {
            // A holder of any other type is left unbound, but onCreateViewHolder only ever returns
            // these two types.
            when (holder) {
                is VelrerelRecentShipmentViewHolder ->
                    holder.bind(shipments[position])

                is SellerRecentShipmentViewHolder ->
                    holder.bind(shipments[position])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // onCreateViewHolder() method to create the appropriate view holder based on the view type
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The else branch is reached only for a view type other than the two constants, and
        // getItemViewType never returns one.
        return when (viewType) {
            VIEW_TYPE_VELREREL -> {
                val binding = ItemVelrerelShipmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Only the Velrerel holder shows the currency; the seller holder is built without it.
                VelrerelRecentShipmentViewHolder(binding, currency, listener)
            }

            VIEW_TYPE_SELLER -> {
                val binding = ItemSellerRecentShipmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SellerRecentShipmentViewHolder(binding, listener)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }


}
