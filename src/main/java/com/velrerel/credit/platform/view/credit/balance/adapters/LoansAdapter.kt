/*
 * Lists the loans of one due-payment group and styles every row by the single status the adapter
 * was given. Each row's three texts and its note take the color for that status, and the note also
 * gets the status label. Tapping a row passes its Loan to the DuePaymentListener. Because the
 * status is fixed per adapter, all rows in one list look alike.
 */
package com.velrerel.credit.platform.view.credit.balance.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.credit.databinding.ItemDuePaymentsBinding
import com.velrerel.talabatbase.core.models.Loan
import layouts.LayoutRes
import resources.ColorRes
import resources.StringRes
import app.util.FormatUtils

/**
 * status is compared against the exact strings UNPAID, PAID, PENDING and CREATED, and the match is
 * case-sensitive.
 */
class LoansAdapter(
    private val loansList: ArrayList<Loan>,
    private val currency: String,
    private val status: String,
    private val listener: DuePaymentListener
) :
    RecyclerView.Adapter<LoansAdapter.ViewHolder>() {

    /**
     * Inflation goes through DataBindingUtil and is cast to ItemDuePaymentsBinding. The view is
     * not attached to parent here, because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), LayoutRes.itemDuePayments, parent, false
            )
        return ViewHolder((binding as ItemDuePaymentsBinding))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(loansList[position])
    }

    /**
     * Row count follows the list passed in, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = loansList.size


    inner class ViewHolder(val convertView: ItemDuePaymentsBinding) :
        RecyclerView.ViewHolder(convertView.root) {

        fun bind(item: Loan) {
            // Any status other than the four listed matches no branch, so the rows keep the
            // colors, note text and note background from the layout. Example: "paid" in lowercase
            // matches nothing and shows unstyled rows.
            when (status) {
                "UNPAID" -> {
                    // Each branch sets the same five things with its own color: the text color of
                    // the three texts, the note text from the matching label, and the note
                    // background.
                    convertView.statusText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusUnpaid
                        )
                    )
                    convertView.dateText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusUnpaid
                        )
                    )
                    convertView.valueText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusUnpaid
                        )
                    )
                    // The note shows a localized label resolved from string resources, not the raw
                    // status string.
                    convertView.noteText.text = itemView.context.getString(StringRes.statusUnpaidLabel)
                    convertView.noteText.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusUnpaid
                        )
                    )
                }
                "PAID" -> {
                    convertView.statusText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusPaid
                        )
                    )
                    convertView.dateText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusPaid
                        )
                    )
                    convertView.valueText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusPaid
                        )
                    )
                    convertView.noteText.text = itemView.context.getString(StringRes.statusPaidLabel)
                    convertView.noteText.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusPaid
                        )
                    )
                }
                "PENDING" -> {
                    convertView.statusText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusPending
                        )
                    )
                    convertView.dateText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusPending
                        )
                    )
                    convertView.valueText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusPending
                        )
                    )
                    convertView.noteText.text = itemView.context.getString(StringRes.statusPendingLabel)
                    convertView.noteText.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusPending
                        )
                    )
                }
                "CREATED" -> {
                    convertView.statusText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusCreated
                        )
                    )
                    convertView.dateText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusCreated
                        )
                    )
                    convertView.valueText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusCreated
                        )
                    )
                    convertView.noteText.text = itemView.context.getString(StringRes.statusCreatedLabel)
                    convertView.noteText.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ColorRes.statusCreated
                        )
                    )
                }
            }

            // The views are filled by position, whatever their names: statusText gets the
            // formatted dueAmount, dateText the currency string passed to the adapter, and
            // valueText the collectionDate as given.
            convertView.statusText.text = FormatUtils.formatPrice(item.dueAmount)
            convertView.dateText.text = currency
            convertView.valueText.text = item.collectionDate

            // A new click listener is set on each bind and captures this item, so a recycled row
            // reports the loan it now shows.
            itemView.setOnClickListener {
                listener.onPaymentClicked(item)
            }


        }
    }
}
