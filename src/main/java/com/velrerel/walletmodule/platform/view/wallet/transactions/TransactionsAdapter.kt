/*
 * Binds each wallet transaction to one list row. The row shows the reason, an optional month
 * header and day label, the time text, the amount without its sign, the currency, and a received
 * or paid label. The amount, currency and label are coloured by the amount's sign, and tapping the
 * row reports the transaction id to the listener. The month, day and time fields are expected to
 * be filled in by the fragment before the items reach this adapter.
 */
package com.velrerel.walletmodule.platform.view.wallet.transactions

import walletres.LayoutResources
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.loadmore.OfferAdapterModule
import res.ColorRes
import app.res.ResourceIdTable
import app.util.FormatUtils
import app.util.dpToPxWithResources
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.walletmodule.core.data.models.WalletTransaction
import com.velrerel.walletmodule.databinding.LayoutWalletTransactionTransactionsItemBinding
import kotlin.math.abs

  /**
   * The same currency string is shown beside every amount in this adapter, and every row tap goes
   * to this one listener.
   */
  class TransactionsAdapter(private val currency: String, private var listener: WalletTransactionListener) :
    BaseQuickAdapter<WalletTransaction, DataBindBaseViewHolder>(LayoutResources.transactionItem), OfferAdapterModule {

    init {
      // Runs in the constructor, so stable ids are declared before any RecyclerView attaches and
      // registers observers.
      setHasStableIds(true)
    }

    /**
     * Passes only the id, so the receiver looks the transaction up or forwards the id itself.
     */
    interface WalletTransactionListener {
      fun onTransactionClicked(transactionId: Int)
    }

    private fun notifyTransactionClicked(item: WalletTransaction) {
      listener.onTransactionClicked(item.id)
    }

    /**
     * Row holders are recycled, so every view's text, visibility, colour and padding is set again
     * on each bind, and each branch sets both outcomes so no earlier row leaks through.
     */
    override fun convert(holder: DataBindBaseViewHolder, item: WalletTransaction) {
      val binding = holder.dataBindings as LayoutWalletTransactionTransactionsItemBinding
      binding.reasonText.text = item.reasonName
      // A month is present only on the first item of a month group, so all other rows hide the
      // header.
      if (!TextUtils.isEmpty(item.month)) {
        binding.monthText.text = item.month
        binding.monthText.visibility = View.VISIBLE
      } else {
        binding.monthText.visibility = View.GONE
      }
      if (!TextUtils.isEmpty(item.day)) {
        binding.dayText.text = item.day
        binding.dayText.visibility = View.VISIBLE
      } else {
        binding.dayText.visibility = View.GONE
      }
      binding.timeText.text = item.time
      // The sign is dropped here, so -250 and 250 both display as 250. Direction is carried by the
      // label and colours below, and a null amount leaves the text null.
      binding.amountText.text = item.amount?.let { abs(it) }?.let {
        FormatUtils.formatPrice(
          it
        )
      }
      binding.currencyText.text = currency

      // A null amount throws here even though the line above tolerates it. Zero counts as received,
      // matching the positive color, since the color test is strictly below zero.
      val strRes = if (item.amount!! >= 0)
        ResourceIdTable.received
      else
        ResourceIdTable.paid

      binding.amountTypeText.text = binding.root.context.resources.getString(strRes)
      // The type label, amount and currency all share one rule: red-side colour below zero,
      // positive colour at zero or above.
      binding.amountTypeText.setTextColor(
        ContextCompat.getColor(
          binding.root.context, if (item.amount!! < 0)
            ColorRes.negative
          else
            ColorRes.positive
        )
      )
      binding.amountText.setTextColor(
        ContextCompat.getColor(
          binding.root.context, if (item.amount!! < 0)
            ColorRes.negative
          else
            ColorRes.positive
        )
      )
      binding.currencyText.setTextColor(
        ContextCompat.getColor(
          binding.root.context, if (item.amount!! < 0)
            ColorRes.negative
          else
            ColorRes.positive
        )
      )
      // The click lambda captures this bind's item, so a recycled row reports its current
      // transaction.
      binding.root.setOnClickListener { notifyTransactionClicked(item) }

      // The day label sits 8dp below a visible month header and 16dp from the top when there is
      // none. Both values are converted from dp to pixels.
      if (binding.monthText.visibility == View.VISIBLE)
        binding.dayText.setPadding(0, dpToPxWithResources(binding.root.context.resources, 8), 0, 0)
      else
        binding.dayText.setPadding(0, dpToPxWithResources(binding.root.context.resources, 16), 0, 0)


      // The reason text colour depends only on isPelteTia and not on the amount's sign.
      if (item.isPelteTia)
        binding.reasonText.setTextColor(ContextCompat.getColor(context, ColorRes.pelteTia))
      else
        binding.reasonText.setTextColor(ContextCompat.getColor(context, ColorRes.negative))
    }
  }
