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

/**
 * Outer list of due-payment groups; each row hosts a nested LoansAdapter for that group's loans.
 */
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

        fun bind(item: CreditDuePayments) {
            val stateWrapper = item.status

            // A null or empty message hides the title; otherwise its color and icon depend on
            // status.
            if (item.message.isNullOrEmpty()) {
                convertView.paymentTitleTxt.makeGone()
            } else {
                convertView.paymentTitleTxt.text = item.message
                convertView.paymentTitleTxt.show()
                // Only UNPAID and PENDING restyle the title, so any other status keeps whatever
                // color and icon the recycled view had.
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
                }
            }

            convertView.itemsList.adapter = LoansAdapter(
                item.payments!!,
                currency,
                stateWrapper,
                listener
            )


        }
    }
}
