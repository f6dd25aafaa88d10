/*
 * Binds one shipment into the seller row: the status text, icon and colours, a delivery tag, and a
 * nested list of product images. The shipment's touch and click listeners are installed only when
 * bind runs, and each captures that shipment. Both report the shipment to the adapter's listener
 * together with the holder's 1-based position. Colour strings are parsed locally, with a fixed
 * fallback for each one.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.recentorder.adapters.shipmentviewholders

import orderhistory2.OrderHistoryShipment
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader
import com.velrerel.utility.dpToPx
import com.velrerel.orderhistory.databinding.ItemSellerRecentShipmentBinding
import com.velrerel.orderhistory.platform.view.adapters.ShipmentSkusAdapter

class SellerRecentShipmentViewHolder(
    private val binding: ItemSellerRecentShipmentBinding,
    private val listener: (OrderHistoryShipment, Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private fun handleTouch(shipment: OrderHistoryShipment, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP &&
            binding.shipmentList.scrollState == RecyclerView.SCROLL_STATE_IDLE
        ) {
            // bindingAdapterPosition is -1 (NO_POSITION) while the holder is detached from its
            // adapter, in which case the listener receives 0; otherwise row 0 is reported as 1.
            listener.invoke(shipment, bindingAdapterPosition+1)
            return true
        }
        return false
    }

    /**
     * A click on the card itself reports the same shipment and position as a tap on the image
     * list.
     */
    private fun handleClick(shipment: OrderHistoryShipment, view: View) {
        listener.invoke(shipment, bindingAdapterPosition+1)
    }

    /**
     * Color.parseColor throws on a string it cannot read, and any such failure yields
     * defaultColor; e.g. "#FF0000" gives opaque red and an unknown name gives the default.
     */
    private fun parseColorOrDefault(colorCode: String, defaultColor: Int): Int {
        return try {
            Color.parseColor(colorCode)
        } catch (e: Exception) {
            defaultColor
        }
    }

    fun bind(shipment: OrderHistoryShipment) {
        binding.apply {
            titleText.apply {
                text = shipment.orderStatus.text
                setTextColor(parseColorOrDefault(shipment.orderStatus.textColor, Color.BLACK))
            }

            ImageLoader.loadImage(shipment.orderStatus.image, iconImage)

            (rootLayout.background?.mutate() as? GradientDrawable)?.apply {
                // The background is mutated first so recolouring this row does not change other
                // views that share the same drawable. A fallback of 0 is fully transparent.
                setColor(parseColorOrDefault(shipment.orderStatus.backgroundColor, 0))
                // The stroke width is dpToPx(1) for every shipment; only its colour comes from the
                // status.
                setStroke(dpToPx(1), parseColorOrDefault(shipment.orderStatus.borderColor, 0))
            }

            countText.apply {
                text = shipment.deliveryTag.text
                // Unlike the status colours, the tag colours may be null. The tag's fallbacks are
                // black text and a transparent tint.
                setTextColor(parseColorOrDefault(shipment.deliveryTag.textColor ?: "", Color.BLACK))
                backgroundTintList = ColorStateList.valueOf(
                    parseColorOrDefault(shipment.deliveryTag.backgroundColor ?: "", 0)
                )
            }

            // A new image adapter is created on every bind, so a recycled holder never keeps the
            // previous shipment's images.
            shipmentList.adapter = ShipmentSkusAdapter(shipment.productImages)


            // Only an ACTION_UP that ends a tap without dragging is consumed, so taps on the image
            // list reach the listener once per gesture.
            shipmentList.setOnTouchListener { view, event ->
                  handleTouch(shipment, view, event)
            }

            rootLayout.setOnClickListener {
              handleClick(shipment, it)
            }

        }
    }

}
