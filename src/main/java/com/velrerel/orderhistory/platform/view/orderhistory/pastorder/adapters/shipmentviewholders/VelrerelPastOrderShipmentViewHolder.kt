/*
 * Binds one past-order shipment into the Velrerel card. It shows a numbered shipment label, the
 * formatted total with the given currency and a credit or default price icon, the order status
 * text, icon and colors, and a rating section chosen from the rating and the status. Taps on the
 * card, and single taps on its SKU image list, report the shipment with its 1-based position.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.pastorder.adapters.shipmentviewholders

import orderstatus.OrderStatus
import orderhistory2.OrderHistoryShipment
import android.graphics.drawable.GradientDrawable
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.orderhistory.databinding.ItemVelrerelPastShipmentBinding
import com.velrerel.orderhistory.platform.view.adapters.ShipmentSkusAdapter
import app.settings3.parseColorOrDefault
import app.res.ColorRes2
import app.res.DrawableIds
import app.res.ResourceIdTable
import app.util.FormatUtils
import app.util.ImageLoader
import com.velrerel.utility.dpToPx
import app.util.setGone
import app.util.setVisible

/**
 * currency is shown as given beside every total, and userType decides whether unrated delivered
 * shipments can be rated in place.
 */
class VelrerelPastOrderShipmentViewHolder(
    private val dataBinding: ItemVelrerelPastShipmentBinding,
    private val currency: String,
    private val userType: String,
    private val onShipmentListener: (OrderHistoryShipment,Int) -> Unit,
    private val onRateChangeListener: (OrderHistoryShipment, Float) -> Unit,
    private val onRateClickListener: () -> Unit
): RecyclerView.ViewHolder(dataBinding.root) {

    fun bind(shipment: OrderHistoryShipment) {

        // The label, a space, then the 1-based position read at bind time; for example, position 2
        // shows the label followed by 3.
        dataBinding.priceView.text = dataBinding.root.context.getString(ResourceIdTable.shipmentLabel).plus(" ").plus(bindingAdapterPosition + 1)
        dataBinding.totalPriceTv.text = FormatUtils.formatNumber(shipment.totalPrice)
        dataBinding.currencyTv.text = currency

        ImageLoader.loadImage(shipment.orderStatus.image,dataBinding.statusImg)
        dataBinding.dateView.text = shipment.orderStatus.text
        // Unreadable status colors fall back to the ColorRes2 defaults for text, fill and border.
        dataBinding.dateView.setTextColor(parseColorOrDefault(shipment.orderStatus.textColor, ColorRes2.defaultStatusText))
        (dataBinding.secondCard.background?.mutate() as? GradientDrawable)?.let {
            // mutate() keeps this color change off other views that share the drawable's state. A
            // background that is not a GradientDrawable is skipped.
            it.setColor(parseColorOrDefault(shipment.orderStatus.backgroundColor, ColorRes2.defaultStatusBackground))
            it.setStroke(dpToPx(1), parseColorOrDefault(shipment.orderStatus.borderColor,ColorRes2.defaultStatusBorder))
        }

        // The start icon is set on every bind, so a recycled holder never keeps the other icon.
        // Passing 0 clears top, end and bottom.
        if (shipment.isCredit){
            dataBinding.totalPriceTv.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableIds.creditIcon,0,0,0)
        }else{
            dataBinding.totalPriceTv.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableIds.defaultPriceIcon,0,0,0)
        }
        when{
            shipment.rating!=null ->{
                dataBinding.yourRatingTv.setVisible()
                dataBinding.ratedBar.setVisible()
                // With a rating present, the price and currency stay visible beside the read-only
                // stars.
                dataBinding.totalPriceTv.setVisible()
                dataBinding.currencyTv.setVisible()
                dataBinding.ratingContainer.setGone()
                dataBinding.ratedBar.rating = shipment.rating ?: 0f
            }
            // For an unrated delivered or partially delivered shipment, the input stars show and
            // the price and currency are hidden.
            shipment.orderStatus.id==OrderStatus.ORDER_STATUS_DELIVERED.id || shipment.orderStatus.id==OrderStatus.ORDER_STATUS_PARTIAL_DELIVERED.id -> {
                dataBinding.yourRatingTv.setGone()
                dataBinding.ratedBar.setGone()
                dataBinding.totalPriceTv.setGone()
                dataBinding.currencyTv.setGone()
                dataBinding.ratingContainer.setVisible()
                // Setting 0 can fire a listener left from an earlier bind with 0. The check for a
                // rating above 0 below drops that call.
                dataBinding.secondRatingBar.rating = 0f
                // Only the exact string agents gets the read-only bar. Any other user type, empty
                // included, can rate directly.
                if (userType != "agents"){
                    dataBinding.unratedClickableView.setGone()
                    dataBinding.secondRatingBar.setIsIndicator(false)
                    dataBinding.secondRatingBar.setOnRatingBarChangeListener { _, rating, _ ->
                        if (rating>0f){
                            onRateChangeListener(shipment,rating)
                        }
                    }
                }else{
                    // Agents get a read-only bar; the overlay view takes the tap instead
                    dataBinding.unratedClickableView.setVisible()
                    // onRateClickListener receives no shipment or rating.
                    dataBinding.secondRatingBar.setIsIndicator(true)
                    dataBinding.unratedClickableView.setOnClickListener {
                        onRateClickListener()
                    }
                }
            }
            else ->{
                dataBinding.yourRatingTv.setGone()
                dataBinding.ratedBar.setGone()
                dataBinding.ratingContainer.setGone()
                // These must be shown again here because the delivered branch may have hidden them
                // in an earlier bind of this recycled holder.
                dataBinding.totalPriceTv.setVisible()
                dataBinding.currencyTv.setVisible()
            }
        }

        // A new adapter is built on every bind from this shipment's image list.
        dataBinding.itemList.adapter = ShipmentSkusAdapter(shipment.productImages)
        // A tap on the SKU list opens the shipment as well
        val tapDetector = GestureDetector(dataBinding.root.context, object : GestureDetector.SimpleOnGestureListener() {
            // This fires only for a tap that doesn't move past the touch slop, so scrolls and
            // flings never count. The position is read at tap time and shifted to 1-based.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                onShipmentListener(shipment,bindingAdapterPosition+1)
                return true
            }
        })
        // A new detector and listener replace those from the previous bind, so a tap reports this
        // shipment.
        dataBinding.itemList.setOnTouchListener { _, event ->
            tapDetector.onTouchEvent(event)
            // Returning false passes every event on to the RecyclerView, so it still scrolls; the
            // detector only watches.
            false
        }
        // A card tap reports the same shipment and 1-based position as a list tap.
        dataBinding.secondCard.setOnClickListener {
            onShipmentListener(shipment,bindingAdapterPosition+1)
        }

    }
}
