/*
 * Shows a bottom sheet with a wallet balance before and after a transaction, read from a
 * `WalletBalanceEntry` passed in the fragment arguments under the key "BALANCE_DETAILS".
 * `onCreate` reads that argument before any view exists, `onCreateView` inflates the layout, and
 * `onViewCreated` fills the two balance texts and wires the close button, so the entry is always
 * read before it is bound.
 */
package com.velrerel.emoneymodule.platform.view.finalpage

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ids.LayoutIds
import app.res.DimenIds
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.emoneymodule.databinding.LayoutUpgTransactionBalanceDetailsBinding

class BalanceDetailsBottomSheetDialog : BaseEMoneyBottomSheetDialog() {

    private lateinit var binding: LayoutUpgTransactionBalanceDetailsBinding
    /**
     * Stays null when there are no arguments or the key is absent; the balance texts are then set
     * to null, which a TextView shows as empty.
     */
    private var balanceEntry: com.velrerel.basemodule.models.emoney.response.WalletBalanceEntry? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 33 the typed `getParcelable` overload is used; older releases only have the
        // untyped overload, which is deprecated on newer ones.
        balanceEntry = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                "BALANCE_DETAILS",
                com.velrerel.basemodule.models.emoney.response.WalletBalanceEntry::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("BALANCE_DETAILS")
        }
        // Lets the user dismiss the sheet with back or by tapping outside it, as well as with the
        // close button.
        isCancelable = true
    }

    override fun getTheme(): Int = DimenIds.bottomSheetTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // `attachToRoot` is false because the dialog framework adds the returned root view itself.
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.layoutUpgTransactionBalanceDetails,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindBalanceValues()
        setupCloseButton()
    }

    private fun bindBalanceValues() {
        binding.tvBalanceBefore.text = balanceEntry?.balanceBefore
        binding.tvBalanceAfter.text = balanceEntry?.balanceAfter
    }

    private fun setupCloseButton() {
        binding.btnClose.setOnClickListener { dismiss() }
    }

    companion object
}
