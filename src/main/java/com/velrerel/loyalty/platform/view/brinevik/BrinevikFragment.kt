/*
 * Shows the list of redeemable rewards and runs the redeem flow from a tap to the success sheet.
 * Wallet availability is observed first, and each value it gets triggers a list fetch. Every list
 * delivery builds a new adapter tied to that availability and to the "points" argument. Tapping an
 * item opens a details sheet, and confirming it picks a wallet type, sometimes through a
 * wallet-chooser sheet, before calling redeem. A success sheet then refreshes the listener and
 * refetches the list quietly, while a redeem error refetches with the spinner and shows a toast.
 */
package com.velrerel.loyalty.platform.view.brinevik

import app.prefs.currency
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.loyalty.R
import com.velrerel.loyalty.core.data.model.Redeemable
import com.velrerel.loyalty.databinding.FragmentBrinevikBinding
import com.velrerel.loyalty.platform.view.brinevik.adapter.BrinevikAdapter
import com.velrerel.loyalty.platform.view.brinevik.details.ChooseWalletActionsListener
import com.velrerel.loyalty.platform.view.brinevik.details.ChooseWalletBottomSheetDialog
import com.velrerel.loyalty.platform.view.brinevik.details.RedeemSuccessFragment
import com.velrerel.loyalty.platform.view.brinevik.details.RedeemableActionsListener
import com.velrerel.loyalty.platform.view.brinevik.details.RedeemableDetailsBottomSheetDialog
import config.RedeemableType
import settings.RewardType
import config.WalletAvailability
import settings.WalletType
import app.util.ToastUtil
import app.util.setBindingGone
import app.util.setBindingVisible

class BrinevikFragment : BaseFragment<BrinevikViewModel, FragmentBrinevikBinding>() {

    /**
     * Stays null until the host calls setListener; while it is null, finishing a redemption
     * refetches the list but notifies nobody.
     */
    private var listener: BrinevikListener? = null

    /**
     * Kept so that opening the chooser again dismisses the sheet already held instead of stacking
     * a second one.
     */
    private var walletDialog: ChooseWalletBottomSheetDialog? = null

    /**
     * Same role as walletDialog, for the details sheet that opens on each tap.
     */
    private var detailsDialog: RedeemableDetailsBottomSheetDialog? = null

    override fun getLayoutId() = R.layout.fragment_brinevik

    override fun initViewModel() {
        // A missing "source" argument becomes an empty string; onViewCreated reads the same key
        // again for initWalletType.
        val viewModelFactory = BrinevikViewModelFactory(
            requireContext(),
            arguments?.getString("source") ?: "")

        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(BrinevikViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        viewModel.initWalletType(arguments?.getString("source") ?: "")
    }

    private fun observeViewModel() {
        binding.layoutEmptyLoyalty.titleText.text = getString(R.string.coming_soon_rewards_empty_title)
        binding.layoutEmptyLoyalty.subtitleText.text = getString(R.string.coming_soon_rewards_empty_description)

        // The adapter is rebuilt only when availability is already known; if it is null, the list
        // is not replaced, but the empty-state toggle below still runs. A missing "points"
        // argument is passed as 0.
        viewModel.brinevikEvent.observe(viewLifecycleOwner) { brinevik ->
            viewModel.walletAvailability.value?.let { option ->
                val adapter = BrinevikAdapter(appPrefs().currency,
                    isLanguage("ar"), option, arguments?.getInt("points") ?: 0,
                    brinevik) { redeemable ->
                    logEvent("ly_redeem", bundleOf("type" to if (redeemable.reward.type == RewardType.CashbackReward.value()) "Cashback" else "sku"))
                    // The analytics type is "Cashback" only when the reward type equals
                    // CashbackReward's value; every other reward is logged as "sku".
                    showRedeemDetails(redeemable)
                }
                binding.rvRedeemsList.adapter = adapter
                logEvent("ly_brinevik", bundleOf("status" to if (brinevik.isEmpty()) "empty" else "non-empty"))
            }
            // Toggle the empty state
            if(brinevik.isEmpty()) {
                binding.layoutEmptyLoyalty.setBindingVisible()
                binding.rvRedeemsList.visibility = View.GONE
            } else {
                binding.layoutEmptyLoyalty.setBindingGone()
                binding.rvRedeemsList.visibility = View.VISIBLE
            }
        }

        // The pair carries the wallet type actually sent to redeem, so the success sheet shows the
        // wallet that was chosen rather than the availability.
        viewModel.redemptionEvent.observe(viewLifecycleOwner) { (walletType, redeemable) ->
            val currency = appPrefs().currency ?: "ج.م"
            // When the success sheet is done, the host is told to refresh and the list is
            // refetched with showLoading false, so no spinner covers the sheet's exit.
            val successFragment = RedeemSuccessFragment(walletType, redeemable, currency) {
                logEvent("ly_redeemed_done")
                listener?.refresh()
                viewModel.fetchBrinevik(false)
            }
            successFragment.show(
                (requireContext() as AppCompatActivity).supportFragmentManager,
                successFragment.tag
            )
        }

        // Every availability value, including the ECOM fallback set after a lookup failure, starts
        // a fetch with the spinner, so the list loads only after availability is settled.
        viewModel.walletAvailability.observe(viewLifecycleOwner) { wallet ->
            viewModel.fetchBrinevik(true)
        }

        // A redeem failure refetches the list with the spinner before showing the server message,
        // so stale point or stock state is replaced.
        // A message already held when the view is created belongs to an earlier view and is not
        // shown or acted on again.
        val staleMessage = viewModel.errorMessage.value
        var firstDelivery = true
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
             val isStale = firstDelivery && staleMessage != null && message === staleMessage
             firstDelivery = false
             if (isStale) return@observe
             viewModel.fetchBrinevik(true)
             ToastUtil.showShort(requireContext(), message)
        }

        viewModel.isLoading().observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showProgress() else hideProgress()
        }
    }


    /**
     * If availability is still null, a tap opens nothing.
     */
    private fun showRedeemDetails(redeemable: Redeemable) {
        viewModel.walletAvailability.value?.let { option ->
            detailsDialog?.dismiss()
            detailsDialog = RedeemableDetailsBottomSheetDialog(
                redeemable,
                option,
                appPrefs().currency,
                arguments?.getInt("points") ?: 0
            )
            detailsDialog?.setActionsListener(object : RedeemableActionsListener {
                override fun onConfirm() {
                    // Commerce brinevik always go to the ECOM wallet, whatever the
                    // availability.
                    if(redeemable.type == RedeemableType.COMMERCE.value()) {
                        viewModel.redeem(WalletType.ECOM.value(), redeemable)
                    } else {
                        // Worked cases: FINTECH gives a FINTECH redeem, ECOM gives an ECOM redeem,
                        // BOTH with a cashback reward opens the wallet chooser, and BOTH with any
                        // other reward redeems to ECOM. An option matching none of these makes no
                        // redeem call.
                        when(option) {
                            WalletAvailability.FINTECH.value() -> viewModel.redeem(WalletType.FINTECH.value(), redeemable)
                            WalletAvailability.ECOM.value() -> viewModel.redeem(WalletType.ECOM.value(), redeemable)
                            WalletAvailability.BOTH.value() -> {
                                when(redeemable.reward.type) {
                                    RewardType.CashbackReward.value() -> {
                                        showWalletChooser(redeemable)
                                        logEvent("ly_choose_wallet", bundleOf("wallet_avail" to "both"))
                                    }
                                    else -> viewModel.redeem(WalletType.ECOM.value(), redeemable)
                                }
                            }
                        }
                    }
                    // Logged after every confirm, whichever branch ran, including the branch that
                    // only opens the chooser.
                    logEvent("ly_redeem_details", bundleOf("type" to if (redeemable.reward.type == RewardType.CashbackReward.value()) "Cashback" else "sku"))
                }

                override fun onClose() {
                    logEvent("ly_redeem_exit")
                }
            })
            detailsDialog?.show(
                (requireContext() as AppCompatActivity).supportFragmentManager,
                detailsDialog?.tag
            )
        }
    }

    private fun showWalletChooser(redeemable: Redeemable) {
        walletDialog?.dismiss()
        walletDialog = ChooseWalletBottomSheetDialog()
        walletDialog?.setChooseWalletActionsListener(object : ChooseWalletActionsListener {
            override fun onChoose(walletType: String) {
                logEvent("ly_wallet_type", bundleOf("wallet_type" to walletType))
                // The wallet string picked in the sheet goes straight to redeem, and it comes back
                // in redemptionEvent for the success sheet.
                viewModel.redeem(walletType, redeemable)
            }

            override fun onClose() {
                logEvent("ly_redeem_exit")
            }
        })
        walletDialog?.show(
            (requireContext() as AppCompatActivity).supportFragmentManager,
            walletDialog?.tag
        )
    }

    /**
     * The host must call this for a finished redemption to reach it through refresh.
     */
    fun setListener(brinevikListener: BrinevikListener) {
        this.listener = brinevikListener
    }

}
