/*
 * Shows pending cash-in transactions submitted as a list, each row bound through data binding to
 * its amount, title, currency, date and logo. Row clicks go to the listener given at construction,
 * together with the transaction found at click time. Items are compared by equality, so a
 * transaction with any changed field counts as a new item.
 */
package com.velrerel.emoneymodule.platform.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.util.ImageLoader
import com.velrerel.basemodule.base.platform.view.BaseListItemClickListener
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.Transaction
import com.velrerel.emoneymodule.databinding.RowCashInBinding

class PendingCashInAdapter(
    private val listItemClickListener: BaseListItemClickListener<Transaction>
) : ListAdapter<Transaction, BaseViewHolder<Transaction>>(TransactionDiffCallback()) {

    override fun onBindViewHolder(holder: BaseViewHolder<Transaction>, position: Int) {
        holder.bind(getItem(position))
        holder.itemView.setOnClickListener {
            // Reads the item at the holder's current adapter position when clicked.
            val currentPosition = holder.adapterPosition
            // NO_POSITION comes back while the holder is detached or its position is pending, and
            // getItem would fail on it, so such clicks are dropped.
            if (currentPosition != RecyclerView.NO_POSITION) {
                listItemClickListener.onItemClicked(getItem(currentPosition))
            }
        }
    }

    /**
     * Inflates the row with DataBindingUtil, so the row layout must be a data binding layout for
     * RowCashInBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendingCashInViewHolder {
        val binding: RowCashInBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), LayoutIds.rowCashIn, parent, false)
        return PendingCashInViewHolder(binding)
    }

    private class TransactionDiffCallback : DiffUtil.ItemCallback<Transaction>() {
        override fun areContentsTheSame(oldItem: Transaction, newItem: Transaction): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Transaction, newItem: Transaction): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * This class is nested rather than inner, so it holds no adapter reference, and clicks are
     * wired by the adapter.
     */
    class PendingCashInViewHolder(private val binding: RowCashInBinding) :
        BaseViewHolder<Transaction>(binding.root) {
        override fun bind(item: Transaction) {
            with(binding) {
                tvCashInAmount.text = item.amount
                tvCashInTitle.text = item.title
                tvCashInCurrency.text = item.currency
                tvCashInDate.text = item.displayDate
                ImageLoader.loadImage(item.logo, ivCashInImage)
            }
        }
    }
}
