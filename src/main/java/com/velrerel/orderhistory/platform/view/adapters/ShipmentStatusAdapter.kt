/*
 * Renders an order's shipment progress as a vertical list of status rows, one row per Status in
 * the list passed in. onBindViewHolder decides whether the row's connecting line shows, then hands
 * the Status to ViewHolder.bind. bind draws the row in one of three looks: reached, current or not
 * yet reached. Reached and upcoming rows share the reachedImg/reachedTv pair and differ only in
 * the image's activated state and the line and text colours. Only the current row shows the
 * separate current-status icon, title and description.
 */
package com.velrerel.orderhistory.platform.view.adapters

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrerel.orderhistory.databinding.ItemShipmentStatusBinding
import com.velrerel.talabatbase.core.models.Status
import app.res.ColorRes2
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import orderhistoryres.DrawableResources
import orderhistoryres.LayoutRes

/**
 * isMarketPlaceOrder defaults to false, which makes current rows take their icon from the status
 * id rather than from the Status's own icon.
 */
class ShipmentStatusAdapter(
    private var statusList: MutableList<Status>,
    private val isMarketPlaceOrder: Boolean = false
) :
    RecyclerView.Adapter<ShipmentStatusAdapter.ViewHolder>() {

    /**
     * The row is inflated with attachToParent false because RecyclerView attaches item views
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                LayoutRes.item_shipment_status, parent, false
            )
        )
    }

    /**
     * Line visibility is set in both branches because a recycled holder may last have shown the
     * final row with its line gone. For example, with 4 statuses only position 3 hides the line.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The last status has no connecting line below it
        if (position == statusList.size - 1)
            holder.binding.statusLine.setGone()
        else
            holder.binding.statusLine.setVisible()
        holder.bind(statusList[position])
    }

    override fun getItemCount(): Int {
        return statusList.size
    }

    /**
     * It is an inner class so that bind can read the adapter's isMarketPlaceOrder.
     */
    inner class ViewHolder(val binding: ItemShipmentStatusBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Each of the three branches sets the visibility of all five status views, so a recycled
         * holder shows none of the previous status's view layout.
         */
        fun bind(item: Status) {
            binding.apply {
                // Reached is checked first, so a Status with both isReached and isCurrent set is
                // drawn as reached.
                if (item.isReached) {
                    // The current-status texts are made invisible, which keeps their layout space,
                    // while the image is removed with setGone.
                    currentStatusDescTv.setInvisible()
                    currentStatusImg.setGone()
                    currentStatusTv.setInvisible()
                    reachedImg.setVisible()
                    reachedTv.setVisible()
                    reachedTv.text = item.name
                    // The reached and upcoming branches use the same image view, and the activated
                    // flag (true here, false for upcoming) is the state its drawable can react to.
                    reachedImg.isActivated = true
                    // SRC_IN tints the line image with the colour while keeping the image's own
                    // shape.
                    statusLine.setColorFilter(
                        ContextCompat.getColor(root.context, ColorRes2.reached_line),
                        PorterDuff.Mode.SRC_IN
                    )
                    reachedTv.setTextColor(ContextCompat.getColor(root.context, ColorRes2.reached_text))

                } else {
                    // Only an explicit true counts as current; anything else falls through to the
                    // upcoming-status branch.
                    if (item.isCurrent == true) {
                        currentStatusDescTv.setVisible()
                        currentStatusImg.setVisible()
                        currentStatusTv.setVisible()
                        reachedImg.setGone()
                        reachedTv.setGone()
                        currentStatusTv.text = item.name
                        currentStatusDescTv.text = item.description

                        // Marketplace orders bring their own status icon
                        if(isMarketPlaceOrder == true){
                            // Glide loads item.icon into the image, and the id-based drawables
                            // below are skipped for marketplace orders.
                            Glide.with(root.context).load(item.icon).into(currentStatusImg)
                        }
                        else{
                            // Maps the status id to a bundled drawable. READY and PENDING reuse
                            // the in-progress icon, so a current READY status draws
                            // ic_status_in_progress.
                            when (item.id) {
                                orderstatus.OrderStatus.ORDER_STATUS_NEW.id -> {
                                    currentStatusImg.setImageDrawable(
                                        AppCompatResources.getDrawable(
                                            root.context,
                                            DrawableResources.ic_status_new
                                        )
                                    )

                                }

                                orderstatus.OrderStatus.ORDER_STATUS_IN_PROGRESS.id -> {
                                    currentStatusImg.setImageDrawable(
                                        AppCompatResources.getDrawable(
                                            root.context,
                                            DrawableResources.ic_status_in_progress
                                        )

                                    )
                                }

                                orderstatus.OrderStatus.ORDER_STATUS_READY.id -> {
                                    currentStatusImg.setImageDrawable(
                                        AppCompatResources.getDrawable(
                                            root.context,
                                            DrawableResources.ic_status_in_progress
                                        )
                                    )

                                }

                                orderstatus.OrderStatus.ORDER_STATUS_PENDING.id -> {
                                    currentStatusImg.setImageDrawable(
                                        AppCompatResources.getDrawable(
                                            root.context,
                                            DrawableResources.ic_status_in_progress
                                        )
                                    )

                                }

                                orderstatus.OrderStatus.ORDER_STATUS_ON_THE_WAY.id -> {
                                    currentStatusImg.setImageDrawable(
                                        AppCompatResources.getDrawable(
                                            root.context,
                                            DrawableResources.ic_status_on_the_way
                                        )
                                    )
                                }

                                orderstatus.OrderStatus.ORDER_STATUS_IN_WAREHOUSE.id -> {
                                    currentStatusImg.setImageDrawable(
                                        AppCompatResources.getDrawable(
                                            root.context,
                                            DrawableResources.ic_status_in_warehouse
                                        )
                                    )
                                }

                                else -> {}
                            }

                        }

                    } else {
                        // Upcoming statuses reuse the reached views but with isActivated false.
                        currentStatusDescTv.setInvisible()
                        currentStatusImg.setGone()
                        currentStatusTv.setInvisible()
                        reachedImg.setVisible()
                        reachedTv.setVisible()
                        reachedTv.text = item.name
                        reachedImg.isActivated = false
                    }
                    // This runs for both current and upcoming rows, so only reached rows get the
                    // reached line and text colours.
                    statusLine.setColorFilter(
                        ContextCompat.getColor(root.context, ColorRes2.unreached_line),
                        PorterDuff.Mode.SRC_IN
                    )
                    reachedTv.setTextColor(ContextCompat.getColor(root.context, ColorRes2.unreached_text))

                }


            }
        }
    }
}
