/*
 * Renders the list of credit loans as cards. Each row shows a due date, a colored status badge, a
 * logo, a title and a total amount, plus a detail section when both the paid and the outstanding
 * amounts are non-zero. The owner must assign the three lateinit properties before any row is
 * bound or tapped, because binding reads currency and taps call retryAction or loanClickAction.
 * Each holder sets its click listeners once, at creation, and looks up the loan at click time from
 * its current position, so a recycled holder acts on the item it now shows. Lists are diffed
 * through an AsyncDifferConfig built on CreditLoanDiffCallback.
 */
package com.velrerel.emoneymodule.platform.view.loans.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ids.DrawableIds
import app.res.ColorRes
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.reformatDate
import app.util.setGone
import app.util.setStartDrawable
import app.util.setVisible
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.emoneymodule.core.domain.loans.models.CreditLoan
import com.velrerel.emoneymodule.core.domain.loans.models.UiStatusMode
import com.velrerel.emoneymodule.databinding.RowLoanBinding
import java.util.Locale

/**
 * A single stateless object serves every adapter instance. Full equality in both checks means any
 * field change shows as a remove plus an insert, not an in-place update.
 */
private object CreditLoanDiffCallback : DiffUtil.ItemCallback<CreditLoan>() {
    override fun areItemsTheSame(oldItem: CreditLoan, newItem: CreditLoan): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: CreditLoan, newItem: CreditLoan): Boolean =
        oldItem == newItem
}

class LoansAdapter :
    ListAdapter<CreditLoan, BaseViewHolder<CreditLoan>>(
        AsyncDifferConfig.Builder(CreditLoanDiffCallback).build()
    ) {
    /**
     * Reading any of these before it is assigned throws UninitializedPropertyAccessException, so
     * all three must be set before the first bind or click.
     */
    lateinit var currency: String
    lateinit var retryAction: () -> Unit
    lateinit var loanClickAction: (CreditLoan) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CreditLoan> {
        val binding = RowLoanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return LoanViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<CreditLoan>, position: Int) {
        holder.bind(getItem(position))
    }

    private inner class LoanViewHolder(private val binding: RowLoanBinding) :
        BaseViewHolder<CreditLoan>(binding.getRoot()) {
        init {
            // A tap on the row root outside the card calls retryAction, with no loan passed. Taps
            // on the card itself go to the card's own listener below, because the innermost
            // clickable view handles the touch.
            binding.getRoot().setOnClickListener(View.OnClickListener { view: View? ->
                this.onRetryClicked(
                    view
                )
            })
            binding.loanCardView.setOnClickListener(View.OnClickListener { view: View? ->
                this.onLoanClicked(
                    this,
                    view
                )
            })
        }

        private fun onRetryClicked(view: View?) {
            retryAction.invoke()
        }

        private fun onLoanClicked(
            viewHolder: LoansAdapter.LoanViewHolder,
            view: View?
        ) {
            // The position can be NO_POSITION while the list is updating or the row is being
            // removed; the early return keeps getItem from being called with -1.
            val position = viewHolder.getBindingAdapterPosition()
            if (position == RecyclerView.NO_POSITION) return
            val loan = getItem(position)
            loanClickAction.invoke(loan)
        }

        override fun bind(model: CreditLoan) {
            this.bindLoan(model)
        }

        fun bindLoan(model: CreditLoan) {
            // Only the row at position 0 shows the active-loans heading, so it acts as a header
            // above the first card.
            binding.tvActiveLoans.setVisibility(if (this.getBindingAdapterPosition() == 0) View.VISIBLE else View.GONE)
            binding.dueDateText.setText(
                model.dueDate.reformatDate(
                    "dd/MM/yyyy",
                    "yyyy-MM-dd",
                    Locale.ENGLISH
                )
            )
            binding.tvLoanStatus.setText(model.statusDisplayName)

            // Both when blocks below branch on the same mode: ERROR and ARRIVED get their own
            // colors, and any other result of fromValue falls to the neutral background and
            // default text color.
            val statusMode = UiStatusMode.fromValue(model.uiStatusMode)
            val backgroundColorRes: Int = when (statusMode) {
                UiStatusMode.ERROR -> ColorRes.errorStatusBackground
                UiStatusMode.ARRIVED -> ColorRes.arrivedStatusBackground
                else -> ColorRes.neutralStatusColor
            }
            val textColorRes: Int
            val startDrawableRes: Int
            // Only ARRIVED gets a start icon; the other modes pass 0 as the drawable id.
            when (statusMode) {
                UiStatusMode.ERROR -> {
                    textColorRes = ColorRes.errorStatusText
                    startDrawableRes = 0
                }

                UiStatusMode.ARRIVED -> {
                    textColorRes = ColorRes.neutralStatusColor
                    startDrawableRes = DrawableIds.statusArrivedIcon
                }

                else -> {
                    textColorRes = ColorRes.defaultStatusText
                    startDrawableRes = 0
                }
            }
            binding.tvLoanStatus.setBackgroundTintList(
                ContextCompat.getColorStateList(
                    itemView.getContext(),
                    backgroundColorRes
                )
            )
            binding.tvLoanStatus.setTextColor(
                ContextCompat.getColor(
                    itemView.getContext(),
                    textColorRes
                )
            )
            binding.tvLoanStatus.setStartDrawable(startDrawableRes)
            // A blank URL hides the logo view, but loadImage is still called with that URL.
            binding.ivLoanLogo.visibility =
                if (model.logoUrl.isBlank()) View.GONE else View.VISIBLE
            ImageLoader.loadImage(model.logoUrl, binding.ivLoanLogo)
            binding.loanTitleText.setText(model.title)
            binding.totalAmountText.setText(FormatUtils.formatNumber(model.totalLoanAmount))
            // currency is read from the adapter's lateinit property on every bind.
            binding.currencyText.setText(currency)
            // The detail block is hidden when either amount equals exactly 0.0, for example a loan
            // with nothing paid yet. The comparison is exact, so a small remainder such as 0.001
            // still shows the details.
            if (model.totalPaidAmount == 0.0 || model.outstandingAmount == 0.0) {
                setGone(binding.clLoanDetails)
            } else {
                setVisible(binding.clLoanDetails)
                binding.paidAmountText.setText(FormatUtils.formatNumber(model.totalPaidAmount))
                binding.outstandingAmountText.setText(FormatUtils.formatNumber(model.outstandingAmount))
                binding.paidCurrencyText.setText(currency)
                binding.outstandingCurrencyText.setText(currency)
            }
        }
    }
}
