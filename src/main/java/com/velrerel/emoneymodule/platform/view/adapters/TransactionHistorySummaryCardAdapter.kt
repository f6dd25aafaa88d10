/*
 * Renders transaction summary cards in a RecyclerView through view binding. The adapter takes its
 * count and items from the public cards list, and each SummaryCardViewHolder fills one card:
 * amounts go through CurrencyFormatter, the upcoming collection date goes through DateUtils, and
 * any missing value shows as an underscore.
 */
package com.velrerel.emoneymodule.platform.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.models.emoney.response.TransactionSummaryCardResponse
import com.velrerel.emoneymodule.databinding.ItemHistorySummaryCardBinding

import dt.CurrencyFormatter
import dt.DateUtils

import h9.FeatureFlags

import java.util.Locale

class TransactionHistorySummaryCardAdapter :
    RecyclerView.Adapter<TransactionHistorySummaryCardAdapter.SummaryCardViewHolder>() {
    /**
     * The cards shown; empty until the caller assigns it.
     */
    var cards: List<TransactionSummaryCardResponse> = emptyList()
    override fun onBindViewHolder(holder: SummaryCardViewHolder, position: Int) {
        holder.bind(cards[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryCardViewHolder =
        SummaryCardViewHolder(
            ItemHistorySummaryCardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    /**
     * Assigning cards does not refresh the list by itself, because the adapter reads it only when
     * RecyclerView asks.
     */
    override fun getItemCount(): Int = cards.size
    class SummaryCardViewHolder(private val binding: ItemHistorySummaryCardBinding) :
        BaseViewHolder<TransactionSummaryCardResponse>(binding.root) {
        override fun bind(cardData: TransactionSummaryCardResponse) {
            // This is set on every bind, so a recycled view shows its content whatever state it
            // was left in.
            binding.summaryContent.visibility = View.VISIBLE

            // Each amount is checked on its own, so one missing figure shows _ without blanking
            // the others.
            binding.totalPaidAmountText.text = if (cardData.totalPaidAmount != null)
                CurrencyFormatter.format(cardData.totalPaidAmount) else "_"

            binding.totalProfitAmountText.text = if (cardData.totalProfitAmount != null)
                CurrencyFormatter.format(cardData.totalProfitAmount) else "_"

            binding.creditAmountText.text = if (cardData.creditAmount != null)
                CurrencyFormatter.format(cardData.creditAmount) else "_"

            // A present date is reformatted with the two patterns under a Locale built from the
            // current language code, then capitalized.
            binding.upcomingCollectionDateText.text = if (cardData.upcomingCollectionDate != null) {
                DateUtils.capitalize(
                    DateUtils.convertDate(
                        cardData.upcomingCollectionDate ?: "",
                        "EEEE - dd/MM/yyyy",
                        "yyyy-MM-dd",
                        Locale(FeatureFlags.currentLanguageCode())
                    )
                )
            } else "_"
        }
    }

}
