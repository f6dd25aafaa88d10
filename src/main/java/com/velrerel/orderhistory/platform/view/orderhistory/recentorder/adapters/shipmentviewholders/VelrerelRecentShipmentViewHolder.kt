/*
 * Binds one shipment into the platform's own row: a numbered shipment label, the formatted total
 * with the adapter's currency, the status text and colours, a delivery tag, a credit or non-credit
 * icon, and a nested product-image list. Colours go through a shared parseColorOrDefault helper.
 * Its fallbacks come from ColorRes2 resources, from the view's current colour, or are transparent.
 * bind installs the touch and click listeners for the shipment it receives, and both report that
 * shipment with the holder's 1-based position.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.recentorder.adapters.shipmentviewholders

import orderhistory2.OrderHistoryShipment
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes2
import app.res.DrawableIds
import app.res.ResourceIdTable
import app.settings3.parseColorOrDefault
import app.util.FormatUtils
import app.util.ImageLoader
import com.velrerel.utility.dpToPx
import com.velrerel.orderhistory.databinding.ItemVelrerelShipmentBinding
import com.velrerel.orderhistory.platform.view.adapters.ShipmentSkusAdapter

class VelrerelRecentShipmentViewHolder(
    private val binding: ItemVelrerelShipmentBinding,
    private val currency: String,
    private val listener: (OrderHistoryShipment, Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Only an ACTION_UP that ends a gesture without dragging triggers the listener and is consumed,
     * so a tap on the SKU list reports the shipment once while scrolling events still pass through.
     */
    private fun handleTouch(shipment: OrderHistoryShipment, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP &&
            binding.itemList.scrollState == RecyclerView.SCROLL_STATE_IDLE
        ) {
            // A detached holder has bindingAdapterPosition -1, so it is reported as 0.
            listener.invoke(shipment, bindingAdapterPosition+1)
            return true
        }
        return false
    }

    private fun handleClick(shipment: OrderHistoryShipment, view: View) {
        listener.invoke(shipment, bindingAdapterPosition+1)
    }

    fun bind(shipment: OrderHistoryShipment) {
        binding.apply {
            // The number is the 1-based position at bind time; e.g. the third row shows the label
            // followed by " 3". It changes only when the row is bound again.
            amountView.text =
                root.context.getString(ResourceIdTable.shipmentLabel) + " " + (bindingAdapterPosition + 1)

            // statusView holds the formatted total price and titleView the adapter's currency
            // string.
            statusView.text = FormatUtils.formatNumber(shipment.totalPrice)
            titleView.text = currency

            ImageLoader.loadImage(shipment.orderStatus.image, statusImg)

            dateView.text = shipment.orderStatus.text
            // A malformed text color keeps the view's current text color.
            dateView.setTextColor(
                parseColorOrDefault(shipment.orderStatus.textColor, dateView.currentTextColor)
            )

            (rootLayout.background?.mutate() as? GradientDrawable)?.apply {
                // Both fallbacks here, 0 and Color.TRANSPARENT, are fully transparent colours.
                setColor(parseColorOrDefault(shipment.orderStatus.backgroundColor, 0))
                setStroke(dpToPx(1), parseColorOrDefault(shipment.orderStatus.borderColor, Color.TRANSPARENT))
            }

            descriptionView.text = shipment.deliveryTag.text

            // Tag colours may be null, and their fallbacks come from ColorRes2 rather than the
            // seller row's fixed black and transparent.
            descriptionView.setTextColor(
                parseColorOrDefault(
                    shipment.deliveryTag.textColor ?: "",
                    ColorRes2.defaultTagTextColor
                )
            )

            descriptionView.backgroundTintList = ColorStateList.valueOf(
                parseColorOrDefault(
                    shipment.deliveryTag.backgroundColor ?: "",
                    ColorRes2.defaultTagBackgroundColor
                )
            )

            // Each branch sets only the start drawable and clears the other three, so a recycled
            // view never keeps an icon from a previous shipment.
            if (shipment.isCredit) {
                statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableIds.creditIcon,
                    0,
                    0,
                    0
                )
            } else {
                statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableIds.nonCreditIcon,
                    0,
                    0,
                    0
                )
            }

            // A new image adapter and a new touch listener are set on every bind, so both always
            // refer to the shipment just bound.
            itemList.adapter = ShipmentSkusAdapter(shipment.productImages)


            itemList.setOnTouchListener { view, event ->
                handleTouch(shipment, view, event)
            }

            rootLayout.setOnClickListener {
              handleClick(shipment, it)
            }

        }
    }
}
