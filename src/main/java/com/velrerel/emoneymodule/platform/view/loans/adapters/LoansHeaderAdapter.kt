/*
 * Renders one loan summary row at the top of the loans list. The row shows the remaining amount
 * with a currency label and an optional status message, or hides the whole amount block when
 * nothing remains. The host sets payButtonVisible, currencyLabel and the three click callbacks on
 * the adapter, then submits a list. Each bind reads those adapter fields at that moment, so a
 * later change to them only appears once the row is bound again. Status colours switch between a
 * normal set and an error set, chosen from the summary's status mode.
 */
package com.velrerel.emoneymodule.platform.view.loans.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.emoneymodule.core.domain.loans.models.LoansSummary
import com.velrerel.emoneymodule.core.domain.loans.models.UiStatusMode
import com.velrerel.emoneymodule.databinding.RowLoansHeaderBinding

import res.ColorRes
import app.util.FormatUtils
import app.util.setBindingGone
import app.util.setBindingVisible

class LoansHeaderAdapter :
    ListAdapter<LoansSummary, BaseViewHolder<LoansSummary>>(AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<LoansSummary>() {
        /**
         * Every old and new summary counts as the same item, so submitting a new summary updates
         * the existing row in place instead of removing it and inserting another.
         */
        override fun areItemsTheSame(oldItem: LoansSummary, newItem: LoansSummary): Boolean = true
        override fun areContentsTheSame(oldItem: LoansSummary, newItem: LoansSummary): Boolean = oldItem == newItem
    }).build()) {

    private inner class SummaryViewHolder(private val binding: RowLoansHeaderBinding) : BaseViewHolder<LoansSummary>(binding.root) {

        /**
         * The listeners are attached once per holder and only read the adapter's lateinit
         * callbacks when tapped, so all three must be assigned before the user can tap, or the
         * access throws.
         */
        init {
            binding.includeLoanAmount.btnPayCredit.setOnClickListener {
                onPayCreditClick()
            }
            binding.includeLoanAmount.historyButton.setOnClickListener {
                onHistoryClick()
            }
            binding.loanOnboardingLayout.root.setOnClickListener {
                onInfoClick()
            }
        }

        override fun bind(model: LoansSummary) {
            with(binding) {
                // Only an exact 0.0 hides the amount block; any other value, including a negative
                // one, shows it.
                if (model.loansRemainingAmount == 0.0) {
                    includeLoanAmount.setBindingGone()
                } else {
                    includeLoanAmount.setBindingVisible()
                    // The pay button follows the adapter flag, not the summary, so two summaries
                    // with the same amount render the same button state.
                    includeLoanAmount.btnPayCredit.visibility = if (payButtonVisible) View.VISIBLE else View.GONE
                    includeLoanAmount.loanAmountText.text = FormatUtils.formatNumber(model.loansRemainingAmount)
                    includeLoanAmount.currencyLabel.text = currencyLabel
                    // The message box and its background appear only when the message has a
                    // non-blank character; for example, null, "" or "  " hides both.
                    includeLoanAmount.clCreditMessage.visibility = if (model.uiStatus.message.isNullOrBlank().not()) View.VISIBLE else View.GONE
                    includeLoanAmount.viewInfoBackground.visibility = if (model.uiStatus.message.isNullOrBlank().not()) View.VISIBLE else View.GONE
                    includeLoanAmount.statusMessage.text = model.uiStatus.message
                    var backgroundRes = ColorRes.normalBackgroundColor
                    var iconRes = ColorRes.normalIconColor
                    var messageRes = ColorRes.normalMessageColor
                    var buttonRes = ColorRes.historyTextColor
                    // The normal colours are the defaults. When the status mode maps to ERROR, the
                    // background takes the error background colour, and the icon, message and
                    // history button all share the error icon colour.
                    if (UiStatusMode.ERROR == UiStatusMode.fromValue(model.uiStatus.statusMode)) {
                        backgroundRes = ColorRes.errorBackgroundColor
                        iconRes = ColorRes.errorIconColor
                        messageRes = ColorRes.errorIconColor
                        buttonRes = ColorRes.errorIconColor
                    }
                    includeLoanAmount.viewInfoBackground.backgroundTintList = ContextCompat.getColorStateList(itemView.context, backgroundRes)
                    includeLoanAmount.statusIcon.imageTintList = ContextCompat.getColorStateList(itemView.context, iconRes)
                    includeLoanAmount.statusMessage.setTextColor(ContextCompat.getColor(itemView.context, messageRes))
                    includeLoanAmount.historyButton.setTextColor(ContextCompat.getColor(itemView.context, buttonRes))
                }
            }
        }
    }

    // This is read on every bind and is not observed, so the host must rebind the row after
    // changing it.
    var payButtonVisible: Boolean = false
    var currencyLabel: String? = null
    lateinit var onInfoClick: () -> Unit
    lateinit var onPayCreditClick: () -> Unit
    lateinit var onHistoryClick: () -> Unit

    override fun onBindViewHolder(holder: BaseViewHolder<LoansSummary>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<LoansSummary> {
        return SummaryViewHolder(RowLoansHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
