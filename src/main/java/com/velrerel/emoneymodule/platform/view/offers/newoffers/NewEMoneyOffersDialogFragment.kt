/*
 * Shows a rounded dialog that announces the new offers received as a navigation argument. The user
 * can open the offers list or skip. On view creation the dialog first sends the offers' ids to the
 * view model to be marked as notified. It then fills in the title and reward text, and only after
 * that attaches the button listeners. Because of that order, rewardSummation already holds its
 * final value whenever the check-offers click logs it.
 */
package com.velrerel.emoneymodule.platform.view.offers.newoffers

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ids.LayoutIds
import app.ids.StringIds
import app.res.DimenIds
import app.util.FormatUtils
import com.velrerel.basemodule.base.platform.view.BaseEMoneyDialogFragment
import com.velrerel.emoneymodule.databinding.FragmentEmoneyNewOffersBinding
import com.velrerel.emoneymodule.platform.view.offers.listoffers.ListOffersFragmentDirections

private const val EVENT_SKIP_NEW_OFFER = "OF_skip_new_offer"

private const val EVENT_CHECK_OFFERS = "OF_check_offers"

class NewEMoneyOffersDialogFragment : BaseEMoneyDialogFragment<FragmentEmoneyNewOffersBinding, NewOffersViewModel>() {

    val navArgs: NewEMoneyOffersDialogFragmentArgs by navArgs<NewEMoneyOffersDialogFragmentArgs>()

    /**
     * This stays at 0.0 until bindOfferSummary runs. It is kept as a field so the check-offers
     * click can log the same total that is displayed.
     */
    private var rewardSummation = 0.0

    override fun getTheme() = DimenIds.DialogStyleRounded

    override fun getLayoutId() = LayoutIds.fragment_emoney_new_offers

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        submitOfferIds()
        bindOfferSummary()
        setupClickListeners()
    }

    private fun bindOfferSummary() {
        // With exactly one offer, the dialog shows that offer's own name and reward text. Any
        // other count, zero included, takes the summary branch.
        if (navArgs.offers.size == 1) {
            val offer = navArgs.offers.single()
            binding.titleTextView.text = "${offer.name}!"
            binding.rewardTextView.text = offer.rewardText
            rewardSummation = offer.rewardAmount
        } else {
            binding.titleTextView.text = getString(StringIds.new_offers_title)

            // For example, offers rewarding 5.0 and 7.5 give 12.5, which is formatted and shown
            // with viewModel.appCurrency. An empty array gives 0.0.
            rewardSummation = navArgs.offers.sumOf { it.rewardAmount }

            binding.rewardTextView.text = getString(
                StringIds.new_offers_reward_summary,
                FormatUtils.formatNumber(rewardSummation),
                viewModel.appCurrency
            )
        }
    }

    private fun setupClickListeners() {
        with(binding) {
            checkOffersButton.setOnClickListener {
                // The logged bundle records how many offers were shown and their reward total.
                logEvent(
                    EVENT_CHECK_OFFERS,
                    bundleOf("number_of_offers" to navArgs.offers.size, "reward_summation" to rewardSummation)
                )

                navigate(
                    findNavController(),
                    ListOffersFragmentDirections.actionToOfferList()
                )
            }

            skipButton.setOnClickListener {
                logEvent(EVENT_SKIP_NEW_OFFER)
                // Skipping only pops the back stack, closing the dialog without opening the offers
                // list.
                findNavController().popBackStack()
            }
        }
    }

    private fun submitOfferIds() {
        // The ids are collected in the same order as the offers array.
        viewModel.markOffersAsNotified(navArgs.offers.map { it.id }.toIntArray())

    }

    override fun initViewModel() {
        val eMoneyNewOffersViewModelFactory = NewOffersViewModelFactory(requireContext())

        viewModel = ViewModelProvider(this, eMoneyNewOffersViewModelFactory)[NewOffersViewModel::class.java]
    }
}
