/*
 * Shows a list of wallets as rows, each displaying a wallet number, and reports the tapped wallet
 * to a callback. The list is fixed at construction, so the count and the positions always refer to
 * the same items.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.walletnumbers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.basemodule.models.emoney.cashindigitalwallet.UpgWallet
import com.velrerel.emoneymodule.databinding.ItemUpgWalletBinding

class UpgWalletsAdapter(
    private val upgWallets: List<UpgWallet>,
    private val onWalletSelected: (UpgWallet) -> Unit
) : RecyclerView.Adapter<UpgWalletsAdapter.UpgWalletViewHolder>() {

    override fun onBindViewHolder(holder: UpgWalletViewHolder, position: Int) {
        holder.bind(upgWallets[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpgWalletViewHolder {
        val binding = ItemUpgWalletBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return UpgWalletViewHolder(binding)
    }

    override fun getItemCount(): Int = upgWallets.size

    inner class UpgWalletViewHolder(
        private val binding: ItemUpgWalletBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once per holder and looks up the wallet at click time, so a
            // recycled holder reports the item it currently shows.
            binding.button.setOnClickListener {
                onWalletSelected(upgWallets[absoluteAdapterPosition])
            }
        }

        fun bind(wallet: UpgWallet) {
            binding.title.text = wallet.walletNumber
        }
    }

}
