/*
 * Binds one past-order shipment into a seller card. The status text, icon and colors come from the
 * shipment's order status, and one of three rating layouts is chosen. Taps on the card or on its
 * SKU image list report the shipment with its 1-based position. Every listener is set again on
 * each bind, so a recycled holder reports the shipment it last bound.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.pastorder.adapters.shipmentviewholders

import orderstatus.OrderStatus
import orderhistory2.OrderHistoryShipment
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.orderhistory.databinding.ItemSellerPastShipmentBinding
import com.velrerel.orderhistory.platform.view.adapters.ShipmentSkusAdapter
import app.settings3.parseColorOrDefault
import app.util.ImageLoader
import com.velrerel.utility.dpToPx
import app.util.setGone
import app.util.setVisible

/**
 * Same rating rules as the Velrerel card, with no price, currency or credit icon.
 */
class SellerPastOrderShipmentViewHolder(
    private val dataBinding: ItemSellerPastShipmentBinding,
    private val userType: String,
    private val onShipmentListener: (OrderHistoryShipment,Int) -> Unit,
    private val onRateChangeListener: (OrderHistoryShipment, Float) -> Unit,
    private val onRateClickListener: () -> Unit
): RecyclerView.ViewHolder(dataBinding.root) {

    /**
     * Each branch below sets the visibility of all three rating views, so a recycled holder never
     * keeps the layout of an earlier shipment.
     */
    fun bind(shipment: OrderHistoryShipment) {
        with(dataBinding){
            statusTextView.text = shipment.orderStatus.text
            // If parseColorOrDefault can't read a status color, it falls back to black for text
            // and 0 (transparent) for fill and border.
            statusTextView.setTextColor(parseColorOrDefault(shipment.orderStatus.textColor, 0xFF000000.toInt()))
            ImageLoader.loadImage(shipment.orderStatus.image,statusImg)
            (card.background?.mutate() as? GradientDrawable)?.let {
                // mutate() keeps this color change off other views that share the same drawable
                // state. A background that is not a GradientDrawable is left untouched.
                it.setColor(parseColorOrDefault(shipment.orderStatus.backgroundColor, 0))
                it.setStroke(dpToPx(1),parseColorOrDefault(shipment.orderStatus.borderColor, 0))
            }

            when{
                // An existing rating is checked first, so a rated delivered shipment shows the
                // read-only stars rather than the input bar.
                shipment.rating!=null ->{
                    yourRatingTv.setVisible()
                    ratedBar.setVisible()
                    ratingContainer.setGone()
                    ratedBar.rating = shipment.rating ?: 0f
                }
                // The shipment is delivered or partially delivered and still unrated, so the input
                // stars show.
                shipment.orderStatus.id== OrderStatus.ORDER_STATUS_DELIVERED.id || shipment.orderStatus.id== OrderStatus.ORDER_STATUS_PARTIAL_DELIVERED.id -> {
                    yourRatingTv.setGone()
                    ratedBar.setGone()
                    ratingContainer.setVisible()
                    // Setting 0 here can fire a listener left from an earlier bind with 0. The
                    // check for a rating above 0 drops that call.
                    ratingBar.rating = 0f
                    // Only the exact string agents gets the read-only path. Any other user type,
                    // empty included, can rate in place.
                    if (userType != "agents"){
                        unratedClickableView.setGone()
                        ratingBar.setIsIndicator(false)
                        // Every nonzero change is reported, so tapping 3 and then 4 stars calls
                        // back twice.
                        ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
                            if (rating>0f){
                                onRateChangeListener(shipment,rating)
                            }
                        }
                    }else{
                        // Agents get a read-only bar; the overlay view takes the tap instead
                        unratedClickableView.setVisible()
                        ratingBar.setIsIndicator(true)
                        // This callback receives no shipment or rating.
                        unratedClickableView.setOnClickListener {
                            onRateClickListener()
                        }
                    }
                }
                else ->{
                    // For any other status, the whole rating section is hidden.
                    yourRatingTv.setGone()
                    ratedBar.setGone()
                    ratingContainer.setGone()
                }
            }

            // A new adapter is built on every bind from this shipment's image list.
            itemList.adapter = ShipmentSkusAdapter(shipment.productImages)
            // A tap on the SKU list opens the shipment as well
            itemList.setOnTouchListener { _, event ->
                return@setOnTouchListener if (event.action == MotionEvent.ACTION_UP && itemList.scrollState == RecyclerView.SCROLL_STATE_IDLE){
                    // The position is read at tap time and shifted to 1-based, so the first card
                    // reports 1. Returning true consumes the lift; other events and lifts during a
                    // scroll return false, so the list still scrolls.
                    onShipmentListener(shipment,bindingAdapterPosition+1)
                    true
                }
                else false
            }

            // A card tap reports the same shipment and position as a tap on the list.
            card.setOnClickListener {
                onShipmentListener(shipment,bindingAdapterPosition+1)
            }
        }
    }
}
