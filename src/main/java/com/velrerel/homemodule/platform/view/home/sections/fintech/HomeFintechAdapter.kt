/*
 * Shows the fintech card as a single fixed item at position 0. setTitle and setInfo store the new
 * value and ask RecyclerView to rebind that position, and bind reads both fields at that moment.
 * Only the first e-money status in the list is shown and passed on a tap.
 */
package com.velrerel.homemodule.platform.view.home.sections.fintech

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.basemodule.domin.offers.models.OfferNotifications
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.homemodule.databinding.ItemHomeFintechBinding
import resources.LayoutIds

/**
 * The commerce home's payments card: one row with the section title and the e-money balance;
 * a tap hands the e-money status and the offers' notifications to [onFintechClick].
 */
class HomeFintechAdapter(
    private val currency: String,
    private val onFintechClick: (IxraVik, OfferNotifications?, Int) -> Unit
) : RecyclerView.Adapter<HomeFintechAdapter.FintechViewHolder>() {
    private var title: String? = null
    private var info = HomeFintechInfo(emptyList())

    inner class FintechViewHolder(val binding: ItemHomeFintechBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.fintechTitle.text = title.orEmpty()
            // With an empty status list, the balance text is blank and a tap does nothing.
            val status = info.eMoneyModuleStatus.firstOrNull()
            // toPlainString avoids scientific notation; a balance of 1E+3 shows as "1000" followed
            // by a space and the currency.
            binding.fintechBalance.text = status?.let { "${it.balance.toPlainString()} $currency" }.orEmpty()
            binding.root.setOnClickListener {
                // The position is read at tap time, so it reflects any shift since the row was
                // bound.
                status?.let { onFintechClick(it, info.offersNotificationsCount, absoluteAdapterPosition) }
            }
        }
    }

    fun setTitle(title: String?) {
        this.title = title
        notifyItemChanged(0)
    }

    fun setInfo(info: HomeFintechInfo) {
        this.info = info
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FintechViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), LayoutIds.item_home_fintech, parent, false)
    )

    override fun onBindViewHolder(holder: FintechViewHolder, position: Int) = holder.bind()

    override fun getItemCount(): Int = 1
}
