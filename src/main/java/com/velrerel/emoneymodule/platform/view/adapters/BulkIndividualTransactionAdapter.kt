/*
 * Shows a list of bulk transaction results as rows, each with a 1-based running number, a status
 * message and a reference number. onCreateViewHolder inflates one row layout into an
 * InfoViewHolder. onBindViewHolder binds the transaction at that position and sets a row click
 * that passes the transaction's id to onTransactionClicked. The list is fixed at construction, and
 * nothing here changes it.
 */
package com.velrerel.emoneymodule.platform.view.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ResourceIds
import transaction.TransactionStatus
import app.res.DrawableIds
import app.res.ResourceIdTable
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.models.emoney.response.BulkIndividualTransaction

class BulkIndividualTransactionAdapter(
    private val transactions: List<BulkIndividualTransaction>,
    private val onTransactionClicked: (Long) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<BulkIndividualTransaction>>() {

    inner class InfoViewHolder(convertView: View) : BaseViewHolder<BulkIndividualTransaction>(convertView) {
        private var tvIndex: TextView? = convertView.findViewById(ResourceIds.tvIndex)
        private var tvStatusMsg: TextView? = convertView.findViewById(ResourceIds.tvStatusMsg)
        private var tvReferenceNumber: TextView? = convertView.findViewById(ResourceIds.tvReferenceNumber)
        override fun bind(item: BulkIndividualTransaction) {
            // The number is the holder's position plus one, so the first row shows its format
            // filled with "1".
            tvIndex?.text = tvIndex?.context?.getString(ResourceIdTable.transactionNumberFormat, (adapterPosition + 1).toString())
            tvStatusMsg?.text = item.statusMsg
            val statusColor = item.statusColor
            // A null color, or a string Color.parseColor rejects, leaves the text color as it was;
            // on a recycled row that is whatever the previous binding set.
            if (statusColor != null) {
                try {
                    tvStatusMsg?.setTextColor(Color.parseColor(statusColor))
                } catch (e: Exception) {
                    // Invalid color string; keep the current text color
                }
            }
            // The match ignores case, so "success" and "SUCCESS" both get the success background,
            // while a null status gets the default one.
            if (item.status?.equals(TransactionStatus.SUCCESS.value, true) == true)
                tvStatusMsg?.setBackgroundResource(DrawableIds.successStatusBackground)
            else
                tvStatusMsg?.setBackgroundResource(DrawableIds.defaultStatusBackground)
            tvReferenceNumber?.text = tvReferenceNumber?.context?.getString(ResourceIdTable.referenceNumberFormat, item.referenceNumber ?: "")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<BulkIndividualTransaction>, position: Int) {
        holder.bind(transactions[position])
        holder.itemView.setOnClickListener {
            // The click uses the position given to this bind, not the holder's position at click
            // time.
            onTransactionClicked(transactions[position].id)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BulkIndividualTransaction> {
        return InfoViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.rowBulkIndividualTransaction, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return transactions.size
    }
}
