/*
 * Shows transaction history in a RecyclerView as one list that mixes day header rows and
 * transaction rows. getItemViewType picks a view type from each item's class. onCreateViewHolder
 * inflates the matching data-binding layout and holder for that type. onBindViewHolder casts the
 * item back to the matching subtype before binding it. Only transaction rows are wired to the
 * supplied click listener. New lists are diffed by ListAdapter with the callback passed to its
 * constructor.
 */
package com.velrerel.emoneymodule.platform.view.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.BidiFormatter
import android.text.TextDirectionHeuristics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.bumptech.glide.Glide
import com.velrerel.basemodule.base.platform.view.BaseListItemClickListener
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.Transaction
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.TransactionItem
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.TransactionItemDay
import com.velrerel.emoneymodule.databinding.RowTransactionHistoryBinding
import com.velrerel.emoneymodule.databinding.RowTransactionHistoryDayBinding

import app.res.DrawableIds
import app.res.ResourceIdTable

import app.ids.LayoutIds

import java.util.Locale

import app.util.DateHelper
import app.util.reformatDate
import app.util.toLatinDigits

class TransactionHistoryAdapter(
    private val listItemClickListener: BaseListItemClickListener<Transaction>,
) :
    ListAdapter<TransactionItem, BaseViewHolder<out TransactionItem>>(object :
        DiffUtil.ItemCallback<TransactionItem>() {

        /**
         * Two items match only when they are the same subtype and equal by ==. A day header never
         * matches a transaction, so DiffUtil never tries to turn one row type into the other.
         */
        private fun isEquivalent(oldItem: TransactionItem, newItem: TransactionItem): Boolean {
            if (oldItem is Transaction && newItem is Transaction) {
                return oldItem == newItem
            }
            if (oldItem is TransactionItemDay && newItem is TransactionItemDay) {
                return oldItem == newItem
            }
            return false
        }

        override fun areContentsTheSame(oldItem: TransactionItem, newItem: TransactionItem): Boolean {
            return isEquivalent(oldItem, newItem)
        }

        /**
         * Identity uses the same full equality as contents. An item whose fields change is
         * therefore reported as removed and reinserted rather than as changed.
         */
        override fun areItemsTheSame(oldItem: TransactionItem, newItem: TransactionItem): Boolean {
            return isEquivalent(oldItem, newItem)
        }

    })     {

    companion object {
        /**
         * These view type codes are returned by getItemViewType and read back by
         * onCreateViewHolder and getLayoutResId. Any value other than ITEM_TYPE_DAY produces a
         * transaction row.
         */
        private const val ITEM_TYPE_DAY = 1
        private const val ITEM_TYPE_TRANCSAZION = 2
    }

    private fun getLayoutResId(viewType: Int): Int {
        return if (viewType == ITEM_TYPE_DAY) LayoutIds.rowTransactionHistoryDay else LayoutIds.rowTransactionHistory
    }

    override fun onBindViewHolder(holder: BaseViewHolder<out TransactionItem>, position: Int) {

        // The casts below depend on getItemViewType having created the matching holder for this
        // position. A mismatch would throw ClassCastException.
        val item = getItem(position)
        when (holder) {
            is GroupedDayViewHolder -> {
                holder.bind(item as TransactionItemDay)
            }
            is GroupedTransactionViewHolder -> {
                holder.bind(item as Transaction)
                // The listener is set on every bind, replacing the one from the row's previous
                // item. A recycled row therefore reports the transaction it now shows.
                holder.itemView.setOnClickListener { onItemClick(item, it) }
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder<out TransactionItem> {

        return if (viewType == ITEM_TYPE_DAY) {
            val binding = DataBindingUtil.inflate<RowTransactionHistoryDayBinding>(
                LayoutInflater.from(parent.context),
                getLayoutResId(viewType),
                parent,
                false
            )
            GroupedDayViewHolder(binding!!)
        } else {
            val binding = DataBindingUtil.inflate<RowTransactionHistoryBinding>(
                LayoutInflater.from(parent.context),
                getLayoutResId(viewType),
                parent,
                false
            )
            GroupedTransactionViewHolder(binding!!)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every item that is not a TransactionItemDay gets the transaction type, and
        // onBindViewHolder then casts it to Transaction.
        return  if (getItem(position) is TransactionItemDay) ITEM_TYPE_DAY else ITEM_TYPE_TRANCSAZION
    }



    class GroupedDayViewHolder(
        private val binding: RowTransactionHistoryDayBinding
    ) : BaseViewHolder<TransactionItemDay>(binding.root) {

        override fun bind(model: TransactionItemDay) {
            // The date string is passed through reformatDate with a day-name pattern and a
            // yyyy-MM-dd pattern. The result then goes through toLatinDigits before it is
            // displayed.
            binding.dayText.text = model.date.reformatDate(
                "EEEE\u060c d/M/yyyy", "yyyy-MM-dd"
            ).toLatinDigits()
        }

    }

    class GroupedTransactionViewHolder(
        private val binding: RowTransactionHistoryBinding
    ) : BaseViewHolder<Transaction>(binding.root) {

        /**
         * These defaults are captured once from the freshly inflated layout. A recycled row that
         * showed a custom status color can then be reset when a later color string fails to parse.
         */
        private val defaultStatusColors = binding.statusText.textColors
        private val defaultStatusBackground = binding.statusText.backgroundTintList

        override fun bind(model: Transaction) {
            val bidi = BidiFormatter.getInstance(Locale.US)
            // BidiFormatter wraps the text in directional marks, so it is laid out left to right
            // even inside a right-to-left layout.
            binding.amountText.text = bidi.unicodeWrap(model.title, TextDirectionHeuristics.LTR)

            // The placeholder is shown while the image loads and also stays in place when loading
            // fails.
            Glide.with(binding.icon).load(model.logo).placeholder(DrawableIds.logoPlaceholder)
                .error(DrawableIds.logoPlaceholder).into(binding.icon)

            binding.statusText.text = model.statusMsg
            binding.titleText.text = model.amount
            binding.dateText.text = model.currency

            try {
                // Color.parseColor throws on a malformed color string. The catch restores the
                // layout's own text color instead of leaving the previous item's color on this
                // recycled view.
                binding.statusText.setTextColor(Color.parseColor(model.statusColor))
            }catch(ex: Exception) {
                binding.statusText.setTextColor(defaultStatusColors)
                ex.printStackTrace()
            }

            // Same guard for the badge background; a failed parse restores the layout's tint.
            try {
                binding.statusText.backgroundTintList = ColorStateList.valueOf(Color.parseColor(model.statusBGColor))
            }catch(ex: Exception) {
                binding.statusText.backgroundTintList = defaultStatusBackground
                ex.printStackTrace()
            }


            // The display date is formatted by DateHelper, using AM and PM labels read from string
            // resources.
            binding.detailText.text = DateHelper.formatWithAmPm(model.displayDate,
                itemView.context.getString(ResourceIdTable.amLabel),
                itemView.context.getString(ResourceIdTable.pmLabel))

        }

    }

    private fun onItemClick(item: Transaction, view: View) {
        listItemClickListener.onItemClicked(item)
    }

}
