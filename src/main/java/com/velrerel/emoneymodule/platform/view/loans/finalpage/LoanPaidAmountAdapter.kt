/*
 * Binds paid-amount rows, each showing the supplier, order ID, paid amount, the adapter-wide
 * currency and a status badge. The badge colours come from colour strings carried by each item,
 * and its leading icon comes from the status type. The diff callback treats two items as the same
 * only when all their fields are equal.
 */
package com.velrerel.emoneymodule.platform.view.loans.finalpage

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.models.emoney.credit.loanpaidamount.LoanPaidAmount
import com.velrerel.emoneymodule.databinding.RowLoanPaidAmountBinding
import com.velrerel.emoneymodule.platform.view.loanpaymentpreview.LoanStatusType

import app.ids.DrawableIds
import app.util.setStartDrawable

/**
 * One currency string is shared by every row, so it is fixed for the adapter's lifetime.
 */
class LoanPaidAmountAdapter(val currency: String) :
        ListAdapter<LoanPaidAmount, BaseViewHolder<LoanPaidAmount>>(DiffCallback()) {

    private inner class PaidAmountViewHolder(private val binding: RowLoanPaidAmountBinding) :
            BaseViewHolder<LoanPaidAmount>(binding.root) {

        override fun bind(model: LoanPaidAmount) {
            with(binding) {
                tvSupplierName.text = model.supplierName
                tvOrderId.text = model.orderID
                tvPaidAmount.text = model.paidAmount
                tvCurrency.text = currency

                // Color.parseColor throws for a null or unparseable string. runCatching drops that
                // error and leaves the badge's current text colour unchanged.
                runCatching {
                    val textColor = Color.parseColor(model.colors?.foreground)
                    tvLoanPaidStatus.setTextColor(textColor)
                    // Each drawable is mutated before tinting so the tint does not reach other
                    // views sharing its state. This tints the drawables present at this moment,
                    // which is before the start drawable is set further below.
                    tvLoanPaidStatus.compoundDrawablesRelative.forEach { it?.mutate()?.setTint(textColor) }
                }
                // This is parsed separately from the foreground, so a bad foreground string does
                // not stop the background tint, and the reverse.
                runCatching {
                    val backgroundColor = Color.parseColor(model.colors?.background)
                    tvLoanPaidStatus.backgroundTintList = ColorStateList.valueOf(backgroundColor)
                }
                tvLoanPaidStatus.text = model.status?.title
                // PARTIAL gets the partial-payment icon, while FULL and LAST_PART share the
                // full-payment icon.
                when (LoanStatusType.fromValue(model.status?.type)) {
                    LoanStatusType.PARTIAL -> tvLoanPaidStatus.setStartDrawable(DrawableIds.iconPaidPartial)
                    LoanStatusType.FULL,
                    LoanStatusType.LAST_PART,
                    -> tvLoanPaidStatus.setStartDrawable(DrawableIds.iconPaidFull)
                }
            }
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<LoanPaidAmount>() {

        /**
         * Identity here is full equality, so an item whose paid amount changes is handled as a
         * removal plus an insertion rather than an in-place update.
         */
        override fun areItemsTheSame(
                oldItem: LoanPaidAmount,
                newItem: LoanPaidAmount,
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
                oldItem: LoanPaidAmount,
                newItem: LoanPaidAmount,
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<LoanPaidAmount>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<LoanPaidAmount> {
        return PaidAmountViewHolder(RowLoanPaidAmountBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
