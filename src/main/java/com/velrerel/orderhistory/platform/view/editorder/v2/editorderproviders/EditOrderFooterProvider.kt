/*
 * Binds the footer row of the edit-order list, showing the formatted total price with the currency
 * given at construction and setting the ticket-size line's text, icon and visibility from a
 * SupplyChainFooter. When the footer reports a maximum ticket size, the warning type picks the
 * message. Otherwise a grey icon and the minimum ticket size are used, and the line is visible
 * only while the total is below that minimum.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2.editorderproviders

import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velrerel.talabatbase.core.models.SupplyChainFooter
import app.settings3.ParcelableOption
import app.res.DrawableIds
import app.res.StringIds
import ui.LayoutRes
import ui.ViewIds
import app.util.FormatUtils
import app.util.setInvisible
import app.util.setVisible

class EditOrderFooterProvider(private val currency: String) : BaseNodeProvider() {

    /**
     * Must equal the value EditOrderProductsV2Adapter.getItemType returns for SupplyChainFooter
     * nodes, which is 3.
     */
    override val itemViewType: Int = 3

    override val layoutId: Int = LayoutRes.edit_order_footer_layout

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast throws if a node of another class reaches this provider, so the adapter's type
        // mapping must route only SupplyChainFooter nodes here.
        helper.bindFooter(item as SupplyChainFooter)
    }

    private fun BaseViewHolder.bindFooter(footer: SupplyChainFooter) {
        val priceTv = itemView.findViewById<TextView>(ViewIds.totalPriceTv)
        val cur = itemView.findViewById<TextView>(ViewIds.totalCurrencyTv)
        val minTicketSizeTv = itemView.findViewById<TextView>(ViewIds.minTicketSizeTv)

        priceTv.text = FormatUtils.formatPrice(footer.totalPrice)
        cur.text = currency

        if (footer.hasMaxTicketSize) {
            minTicketSizeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableIds.ic_exclamation,
                0, 0, 0
            )

            // OptionD hides the line, while OptionC and OptionE show the same generic warning
            // text.
            when (footer.maxTicketSizeWarningType) {
                ParcelableOption.OptionA -> {
                    // The text is label, amount and currency joined by single spaces, for example
                    // the max label, then the formatted maxTicketSizeAmount, then the currency.
                    minTicketSizeTv.text = itemView.context.getString(StringIds.max_ticket_size) +
                            " " + FormatUtils.formatDouble(footer.maxTicketSizeAmount) +
                            " " + currency
                    minTicketSizeTv.setVisible()
                }
                ParcelableOption.OptionB -> {
                    minTicketSizeTv.text = itemView.context.getString(StringIds.min_ticket_size) +
                            " " + FormatUtils.formatDouble(footer.minTicketSize) +
                            " " + currency
                    minTicketSizeTv.setVisible()
                }
                ParcelableOption.OptionC -> {
                    minTicketSizeTv.text = itemView.context.getString(StringIds.ticket_size_warning)
                    minTicketSizeTv.setVisible()
                }
                ParcelableOption.OptionD -> {
                    minTicketSizeTv.setInvisible()
                }
                ParcelableOption.OptionE -> {
                    minTicketSizeTv.text = itemView.context.getString(StringIds.ticket_size_warning)
                    minTicketSizeTv.setVisible()
                }
            }
        } else {
            minTicketSizeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableIds.ic_exclamation_grey,
                0, 0, 0
            )
            minTicketSizeTv.text = itemView.context.getString(StringIds.min_ticket_size) +
                    " " + FormatUtils.formatDouble(footer.minTicketSize) +
                    " " + currency
            // The !! throws if totalPrice is null. With a minimum of 100, a total of 80 shows the
            // line and a total of 100 hides it, because the comparison is strict.
            if (footer.totalPrice!! < footer.minTicketSize)
                minTicketSizeTv.setVisible()
            else
                minTicketSizeTv.setInvisible()

        }
    }


}
