/*
 * Shows a single home-screen card that tracks orders, switching between a current-orders panel, a
 * delivered-today panel and a shimmer according to the view type of the held OrderTracking.
 * Callers push data through setOrderTracking, which rebinds the only item, and setCurrency, which
 * is read only at the next bind. Each bind sets the panel texts, builds a new nested
 * DeliveredSkusAdapter of up to four product images and sets the click listeners again. Taps on
 * either panel reach the matching constructor callback with the holder's adapter position. Taps on
 * a delivered SKU reach the delivered-today callback through a forwarded root click.
 */
package com.velrerel.homemodule.platform.view.home.sections.ordertracking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.layout.LayoutIds
import app.res.ResourceIdTable
import app.res.StringIds
import app.util.FormatUtils
import app.util.gone
import app.util.visible
import com.velrerel.homemodule.core.data.models.HomeOrderTrackingViewType
import com.velrerel.homemodule.core.data.models.OrderTracking
import com.velrerel.homemodule.databinding.ItemHomeOrderTrackingBinding
import com.velrerel.homemodule.platform.view.adapters.DeliveredSkusAdapter
import com.velrerel.talabatbase.core.models.DeliveredSku

class HomeOrderTrackingAdapter(
    private val onCurrentOrdersClick: (Int) -> Unit,
    private val onDeliveredTodayClick: (Int) -> Unit,
    private var orderTracking: OrderTracking? = null,
) :
    RecyclerView.Adapter<HomeOrderTrackingAdapter.BrandedBannerViewHolder>() {
    private var currency: String? = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandedBannerViewHolder {
        return BrandedBannerViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                LayoutIds.homeOrderTrackingItem,
                parent,
                false
            )
        )
    }

    /**
     * Only stores the value and does not rebind; it shows up in the footer the next time the item
     * is bound, for example after setOrderTracking.
     */
    fun setCurrency(currency: String?) {
        this.currency = currency
    }

    fun setOrderTracking(orderTracking: OrderTracking?) {
        this.orderTracking = orderTracking
        // The adapter always has exactly one item, so position 0 is the whole card.
        notifyItemChanged(0)
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: BrandedBannerViewHolder, position: Int) {
        // Both order view types hide the shimmer and show the tracking container before filling
        // one panel and hiding the other; a null tracking or any other type shows the shimmer and
        // hides the container instead.
        when (orderTracking?.homeOrderTrackingViewType) {
            HomeOrderTrackingViewType.HAVE_ORDERS -> {
                holder.binding.apply {
                    applyPlaceholderState(this)
                    bindCurrentOrder(this)
                    this.currentOrders.root.visibility = View.VISIBLE
                    this.deliveredToday.root.visibility = View.GONE
                }
            }
            HomeOrderTrackingViewType.ORDERS_DELIVERED_TODAY -> {
                holder.binding.apply {
                    applyPlaceholderState(this)
                    bindDeliveredOrder(this, holder.itemView.context)
                    this.deliveredToday.root.visibility = View.VISIBLE
                    this.currentOrders.root.visibility = View.GONE
                }
            }
            else -> {
                holder.binding.apply {
                    applyContentState(this)
                }
            }
        }
        // Set on every bind regardless of view type; each tap reports the holder's position at the
        // moment of the click.
        holder.binding.currentOrders.root.setOnClickListener { onCurrentOrdersClicked(holder) }
        holder.binding.deliveredToday.root.setOnClickListener {
            onDeliveredTodayClicked(
                holder
            )
        }
    }

    /**
     * Hides the shimmer and reveals the tracking container; used for both view types that carry
     * order data.
     */
    private fun applyPlaceholderState(binding: ItemHomeOrderTrackingBinding) {
        binding.trackingShimmer.root.gone()
        binding.trackingContainer.visible()
    }

    /**
     * Shows the shimmer and hides the tracking container; used while the tracking is null or of an
     * unhandled type.
     */
    private fun applyContentState(binding: ItemHomeOrderTrackingBinding) {
        binding.trackingShimmer.root.visible()
        binding.trackingContainer.gone()
    }

    /**
     * A missing current order, description or count leaves the matching text empty.
     */
    private fun bindCurrentOrder(binding: ItemHomeOrderTrackingBinding) {
        binding.currentOrders.ordersTitle.setText(
            orderTracking?.currentOrder?.description ?: ""
        )
        binding.currentOrders.ordersCount.setText(orderTracking?.currentOrder?.count?.toString() ?: "")
    }

    private fun bindDeliveredOrder(binding: ItemHomeOrderTrackingBinding, context: Context) {
        // With no delivered order, nothing in the delivered-today panel is touched.
        orderTracking?.deliveredOrder?.apply {
            binding.deliveredToday.deliveredTodayFooterTextView.setText(
                FormatUtils.formatPrice(
                    totalPrice ?: 0.0
                ) + " " + currency
            )
            binding.deliveredToday.deliveredTodayTitle.setText(
                context.resources.getQuantityString(
                    StringIds.shipmentsQuantity,
                    shipmentCount ?: 0, shipmentCount
                )
            )
            // A null count is treated as 0, so 0 or 1 shipment picks the singular helper text and
            // 2 or more picks the plural; the title above instead lets the plural resources choose
            // the form for the count.
            if (shipmentCount ?: 0 > 1) {
                binding.deliveredToday.deliveredTodayHelperInfoTv.setText(context.getString(ResourceIdTable.deliveredShipmentsPlural))
            } else {
                binding.deliveredToday.deliveredTodayHelperInfoTv.setText(context.getString(ResourceIdTable.deliveredShipmentSingular))
            }
            bindDeliveredSkus(binding)
            // Asks the container to re-measure after its texts and image list changed.
            binding.deliveredToday.deliveredTodayContainer.requestLayout()
        }
    }

    private fun bindDeliveredSkus(binding: ItemHomeOrderTrackingBinding) {
        // A new nested adapter is built on every bind; tapping any SKU performs a click on the
        // delivered-today root, so it runs the same callback as tapping the panel itself.
        val adapter =
            DeliveredSkusAdapter(buildDeliveredSkus()) { performRootClick(binding) }
        binding.deliveredToday.deliveredTodayRecyclerView.adapter = adapter
    }

    // At most four images are shown; with more, the last one is dimmed and carries the total count.
    private fun buildDeliveredSkus(): ArrayList<DeliveredSku> {
        val deliveredSkus = ArrayList<DeliveredSku>()
        orderTracking?.deliveredOrder?.apply {
            productImages?.take(4)?.forEach {
                deliveredSkus.add(
                    DeliveredSku(
                        it
                    )
                )
            }
            // Example: 6 images give 4 entries, the fourth dimmed with totalCount 6; exactly 4
            // images give 4 plain entries, and null images give an empty list. last() always finds
            // an entry here because more than four images means four entries were added.
            if (productImages?.size ?: 0 > 4) {
                deliveredSkus.last().isDimmed = true
                deliveredSkus.last().totalCount = productImages?.size ?: 0
            }
        }
        return deliveredSkus
    }

    private fun performRootClick(binding: ItemHomeOrderTrackingBinding) {
        binding.deliveredToday.root.performClick()
    }

    private fun onCurrentOrdersClicked(holder: BrandedBannerViewHolder) {
        // absoluteAdapterPosition is relative to the RecyclerView's outermost adapter, so it can
        // differ from 0 when this adapter is nested, for example in a ConcatAdapter, and it is
        // NO_POSITION while the item is not laid out.
        onCurrentOrdersClick.invoke(holder.absoluteAdapterPosition)
    }

    private fun onDeliveredTodayClicked(holder: BrandedBannerViewHolder) {
        onDeliveredTodayClick.invoke(holder.absoluteAdapterPosition)
    }

    inner class BrandedBannerViewHolder(val binding: ItemHomeOrderTrackingBinding) :
        RecyclerView.ViewHolder(binding.root)
}
