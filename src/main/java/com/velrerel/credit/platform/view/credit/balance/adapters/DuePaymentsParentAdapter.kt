/*
 * Shows a list of due-payment groups, each with an optional title and a nested list of loans.
 * Every parent row builds a fresh LoansAdapter for its group and passes down the shared currency,
 * the group's status and the same listener. Taps on any nested loan row therefore reach one
 * DuePaymentListener.
 */
package com.velrerel.credit.platform.view.credit.balance.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.credit.databinding.ItemParentDuePaymentsBinding
import com.velrerel.talabatbase.core.models.CreditDuePayments
import com.velrerel.utility.makeGone
import com.velrerel.utility.show
import layouts.LayoutRes
import resources.ColorRes
import resources.DrawableRes

class DuePaymentsParentAdapter(
    private val paymentsList: ArrayList<CreditDuePayments>,
    private val currency: String,
    private val listener: DuePaymentListener
) :
    RecyclerView.Adapter<DuePaymentsParentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), LayoutRes.itemParentDuePayments, parent, false
            )
        return ViewHolder((binding as ItemParentDuePaymentsBinding))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(paymentsList[position])
    }

    override fun getItemCount(): Int = paymentsList.size


    inner class ViewHolder(val convertView: ItemParentDuePaymentsBinding) :
        RecyclerView.ViewHolder(convertView.root) {

        /**
         * These are captured once, when the holder is created and before any bind can restyle the
         * title. The default branch below uses them to put the layout's own color and icons back
         * on a recycled row. Example: a row bound to UNPAID and later rebound to PAID regains the
         * default look.
         */
        private val defaultTitleColors = convertView.paymentTitleTxt.textColors
        private val defaultTitleDrawables = convertView.paymentTitleTxt.compoundDrawablesRelative

        fun bind(item: CreditDuePayments) {
            val stateWrapper = item.status

            // A null or empty message hides the title and leaves its color and icon as they were;
            // they are set again on the next bind that shows a message.
            if (item.message.isNullOrEmpty()) {
                convertView.paymentTitleTxt.makeGone()
            } else {
                convertView.paymentTitleTxt.text = item.message
                convertView.paymentTitleTxt.show()
                // UNPAID and PENDING restyle the title; any other status restores the layout's
                // default color and icon.
                if (stateWrapper == "UNPAID") {
                    convertView.paymentTitleTxt.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusUnpaid
                        )
                    )
                    convertView.paymentTitleTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DrawableRes.icStatusUnpaid,
                        0,
                        0,
                        0
                    )
                } else if (stateWrapper == "PENDING") {
                    convertView.paymentTitleTxt.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusPending
                        )
                    )
                    convertView.paymentTitleTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DrawableRes.icStatusPending,
                        0,
                        0,
                        0
                    )
                } else {
                    convertView.paymentTitleTxt.setTextColor(defaultTitleColors)
                    convertView.paymentTitleTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        defaultTitleDrawables[0],
                        defaultTitleDrawables[1],
                        defaultTitleDrawables[2],
                        defaultTitleDrawables[3]
                    )
                }
            }

            // payments must be non-null here or the !! throws. A new adapter is set on every bind,
            // so the nested list is rebuilt when the row is recycled.
            convertView.itemsList.adapter = LoansAdapter(
                item.payments!!,
                currency,
                stateWrapper,
                listener
            )


        }
    }
}
