/*
 * Shows credit transactions in a RecyclerView list, one row per transaction with its two date
 * labels, its order number and its amount followed by a fixed currency string. A tap on a row
 * passes that row's order id, as a string, to the listener given at construction.
 */
package com.velrerel.credit.platform.view.credit.transactions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.credit.R
import com.velrerel.credit.databinding.LayoutCreditTransactionTransactionsItemBinding
import app.loadmore.OfferAdapterModule
import app.util.FormatUtils
import model.CreditTransaction

class CreditTransactionsAdapter(
    private val currency: String,
    private var listener: CreditTransactionsAdapter.CreditTransactionListener
) :
    BaseQuickAdapter<CreditTransaction, DataBindBaseViewHolder>(R.layout.layout_credit_transaction_transactions_item),
    OfferAdapterModule {

    init {
        // RecyclerView only allows this before any observer is registered, so it must stay in
        // init, before the adapter is attached to a list.
        setHasStableIds(true)
    }

    override fun convert(holder: DataBindBaseViewHolder, item: CreditTransaction) {
        convertItem(holder, item)
    }

    private fun convertItem(holder: DataBindBaseViewHolder, item: CreditTransaction) {
        val itemBinding =
            holder.dataBindings as LayoutCreditTransactionTransactionsItemBinding
        itemBinding.monthText.text = item.firstLabel
        itemBinding.dayText.text = item.secondLabel
        itemBinding.orderText.text = context.getString(R.string.credit_order_number, item.orderId.toString())
        // The currency goes after a single space: if formatPrice gives "150" and the currency is
        // "USD", the text reads "150 USD".
        itemBinding.amountText.text = FormatUtils.formatPrice(item.amount) + " " + currency
        // The click listener is set again each time the holder is bound, so a recycled row always
        // reports the order it shows now.
        holder.itemView.setOnClickListener { listener.onTransactionClicked(item.orderId.toString()) }
    }


    interface CreditTransactionListener {
        fun onTransactionClicked(orderId: String)
    }

}
