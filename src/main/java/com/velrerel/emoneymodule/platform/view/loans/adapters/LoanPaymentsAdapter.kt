/*
 * Shows a list of loan payments, one row per item. Each row's holder fills in a numbered label,
 * the formatted amount, the adapter-wide currency and a reformatted date. ListAdapter runs
 * LoanPaymentDiffCallback whenever a new list is submitted, and onBindViewHolder passes each item
 * to the holder's bind.
 */
package com.velrerel.emoneymodule.platform.view.loans.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ids.StringIds
import app.util.FormatUtils
import app.util.reformatDate
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.emoneymodule.core.domain.loans.models.LoanPayment
import com.velrerel.emoneymodule.databinding.RowLoanPaymentBinding
import java.util.Locale

class LoanPaymentsAdapter(val currency: String) :
    ListAdapter<LoanPayment, BaseViewHolder<LoanPayment>>(LoanPaymentDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<LoanPayment> {
        val binding = RowLoanPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoanPaymentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<LoanPayment>, position: Int) {
        holder.bind(getItem(position))
    }

    private inner class LoanPaymentViewHolder(private val binding: RowLoanPaymentBinding) :
        BaseViewHolder<LoanPayment>(binding.root) {

        override fun bind(model: LoanPayment) {
            binding.apply {
                // Numbering is one-based from the holder's current position: position 0 shows 1,
                // position 2 shows 3.
                detailText.text = root.context.getString(
                    StringIds.paymentIndexLabel,
                    (bindingAdapterPosition + 1).toString()
                )
                titleText.text = FormatUtils.formatNumber(model.amount)
                // The currency goes into dateText and the payment date into statusText.
                dateText.text = currency
                statusText.text = model.date.reformatDate(
                    "dd/MM/yyyy",
                    "yyyy-MM-dd",
                    Locale.ENGLISH
                )
            }
        }
    }
}

private class LoanPaymentDiffCallback : DiffUtil.ItemCallback<LoanPayment>() {
    /**
     * Both checks use full equality, so an item whose fields change is handled as a removal plus
     * an insertion rather than an in-place update.
     */
    override fun areItemsTheSame(oldItem: LoanPayment, newItem: LoanPayment): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: LoanPayment, newItem: LoanPayment): Boolean {
        return oldItem == newItem
    }
}
