/*
 * Shows the wallet balance and an optional announcement. When the view is created, it logs an open
 * event, binds itself to the layout and registers observers on an activity-scoped view model. Only
 * then does it start both fetches, so no result is missed. Balance values are formatted with
 * FormatUtils. The announcement line is built from string resources, a truncated amount, the
 * currency and the formatted date, and the amount and date are styled with the wallet font.
 */
package com.velrerel.walletmodule.platform.view.wallet.balance

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import app.res.ItemIds
import app.res.ResourceIdTable
import app.util.FontSpan
import app.util.FormatUtils
import app.util.setVisible
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.talabatbase.core.models.WalletBalance
import com.velrerel.walletmodule.core.data.models.peltetia.PelteTiaResponse
import com.velrerel.walletmodule.databinding.FragmentWalletBinding
import layouts.LayoutResources
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

class WalletFragment : BaseFragment<WalletViewModel, FragmentWalletBinding>() {

    /**
     * Uses US symbols and truncates to at most one decimal; for example, 1234.56f gives "1,234.5"
     * and 2.0f gives "2".
     */
    private fun formatAmount(amount: Float): String {
        val symbols = DecimalFormatSymbols(Locale.US)
        val decimalFormat = DecimalFormat("###,###,##0.#", symbols)
        // DOWN truncates rather than rounds, so 2.99 shows as "2.9" and never as "3".
        decimalFormat.roundingMode = RoundingMode.DOWN
        // Going through the float's text keeps 0.7f as "0.7", whereas its exact binary value of
        // 0.69999998… would truncate to "0.6".
        return decimalFormat.format(BigDecimal(amount.toString()))
    }

    private fun setupCurrencyAndButton() {
        // This is the same currency text that the announcement appends after the amount.
        binding.balanceLayout.currencyTv.text = appPreferences.getCurrency()
        binding.balanceLayout.actionBtn.setOnClickListener { navigateFromBalance(it) }
    }

    private fun navigateFromBalance(view: View) {
        val directions = BalanceNavigation.getBalanceAction()
        navigate(findNavController(), directions)
    }

    /**
     * The observers are tied to viewLifecycleOwner, so they detach when the view is destroyed
     * while the activity-scoped view model lives on.
     */
    private fun observeViewModel() {
        viewModel.balance.observe(viewLifecycleOwner) { walletBalance ->
            showBalance(walletBalance)
        }

        viewModel.pelteTia.observe(viewLifecycleOwner) { pelteTiaResponse ->
            showPelteTia(pelteTiaResponse)
        }

        viewModel.loading().observe(viewLifecycleOwner) { isLoading ->
            updateLoadingState(isLoading)
        }
    }

    private fun showBalance(walletBalance: WalletBalance) {
        binding.balanceLayout.balanceTv.text = walletBalance.balance?.toDouble()?.let { FormatUtils.formatPrice(it) }
    }

    // Shows the announcement with the amount and the deduction date set in the wallet font.
    private fun showPelteTia(pelteTiaResponse: PelteTiaResponse?) {
        // If either field is null, the method returns before the view is made visible, so its
        // visibility stays unchanged.
        val amount = pelteTiaResponse?.amount ?: return
        val deductionDate = pelteTiaResponse.deductionDate ?: return

        binding.balanceLayout.pelteTiaTv.setVisible()

        val amountInt = amount.toFloat()
        val currency = "${formatAmount(amountInt)} ${appPreferences.getCurrency()}"
        val title = getString(ResourceIdTable.pelteTiaTitle)
        val subTitle = getString(ResourceIdTable.pelteTiaSubtitle)
        // The text reads title, amount with currency, subtitle and then the date, and the span
        // indexes below are searched in this string.
        val postTitle = "$title $currency $subTitle ${FormatUtils.formatIsoDate(deductionDate)}"

        val spannableString = SpannableString(postTitle)
        val dateStartIndex = postTitle.indexOf(FormatUtils.formatIsoDate(deductionDate)!!, 0)
        val amountStartIndex = postTitle.indexOf(formatAmount(amountInt), 0)
        val typeface = ResourcesCompat.getFont(requireContext(), ItemIds.walletFont)

        spannableString.setSpan(
            typeface?.let { FontSpan("", it) },
            dateStartIndex,
            (dateStartIndex + FormatUtils.formatIsoDate(deductionDate)!!.length),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The span length is currency.length, so the styling covers the amount, the space and the
        // currency text, not just the number.
        spannableString.setSpan(
            typeface?.let { FontSpan("", it) },
            amountStartIndex,
            (amountStartIndex + currency.length),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // SPANNABLE keeps the font spans attached to the text.
        binding.balanceLayout.pelteTiaTv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    private fun updateLoadingState(isLoading: Boolean) {
        if (isLoading) showLoading()
        else hideLoading()
    }

    override fun getLayoutId(): Int = LayoutResources.walletBalance

    override fun initViewModel() {
        // The view model is scoped to the activity, so it outlives this fragment's view and is
        // shared with other fragments in the same activity.
        viewModel = ViewModelProviders.of(requireActivity(), WalletViewModelFactory(requireContext())).get(WalletViewModel::class.java)
    }

    fun onCloseClick() {
        logEvent("close_wallet", Bundle())
        this.activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent("open_wallet", Bundle())
        // This exposes the fragment as a layout variable for data binding.
        binding.setFragment(this)
        observeViewModel()
        setupCurrencyAndButton()
        // Both requests raise the shared loading flag, which clears once neither is still running.
        viewModel.fetchBalance()
        viewModel.fetchPelteTiaAnnouncement()
    }
}
