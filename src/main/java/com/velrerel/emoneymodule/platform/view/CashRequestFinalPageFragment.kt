/*
 * Shows the outcome of a confirmed cash request passed in through navigation arguments, and lets
 * the user start a new collection request when the wallet needs recharging. onViewCreated stores
 * the response, renders it by status, observes the view model, wires the buttons and then logs
 * analytics. Tapping recharge asks the view model for an eligibility check. Each non-null
 * eligibility opens a dialog, and its Next action navigates to amount input.
 */
package com.velrerel.emoneymodule.platform.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.velrerel.basemodule.models.MessageEvent
import com.velrerel.basemodule.models.MessageResponse
import com.velrerel.basemodule.models.emoney.response.ConfirmCashRequestResponse
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import com.velrerel.emoneymodule.databinding.FragmentCashRequestFinalPageBinding
import com.velrerel.emoneymodule.platform.view.cashRequestReview.CashRequestReviewViewModel
import com.velrerel.emoneymodule.platform.view.cashRequestReview.CashRequestReviewViewModelFactory
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment

import org.greenrobot.eventbus.EventBus
import rating.prompt.CashInMode
import app.util.setGone
import app.util.setVisible

class CashRequestFinalPageFragment :
    BaseEMoneyFragment<CashRequestReviewViewModel, FragmentCashRequestFinalPageBinding>() {

    override fun getLayoutId(): Int = com.velrerel.emoneymodule.R.layout.fragment_cash_request_final_page

    private val navArgs by navArgs<CashRequestFinalPageFragmentArgs>()

    private var cashRequestResponse: ConfirmCashRequestResponse? = null

    /**
     * Does nothing when eligibility is null. Otherwise it opens amount input with the collection
     * data and pops back to cashInOptionsFragment, which stays on the stack because inclusive is
     * false.
     */
    private fun navigateToCollectionEligibility(eligibilityResponse: CashinEligibility?) {
        navigateWithOptions(
            findNavController(),
            CashRequestFinalPageDirections.createCashRequestAmountInputAction(
                eligibilityResponse?.collection ?: return
            ),
            NavOptions.Builder().setPopUpTo(R.id.cashInOptionsFragment, false).build(),
        )
    }

    override fun handleBackNavigation() {
        goBack()
    }

    private fun goBack() {
        navigateBackSafely()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must come before bindCashRequestResult, which asserts the response is non-null.
        cashRequestResponse = navArgs.confrirmCashResponse
        bindCashRequestResult()
        observeViewModel()
        bindClickListeners()
        trackFinalPageDisplayed()
    }

    override fun initViewModel() {
        viewModel =
            ViewModelProvider(this, CashRequestReviewViewModelFactory(requireContext())).get(
                CashRequestReviewViewModel::class.java
            )
    }

    private fun trackFinalPageDisplayed() {
        // The status is "successful" only for 200; any other status, or a null response, logs
        // "failed".
        logEvent(
            "cashin_final_page_displayed",
            bundleOf(
                "status" to if (navArgs.confrirmCashResponse?.status == 200) "successful" else "failed",
                "amount" to navArgs.amount,
                "cash_in_mode" to navArgs.cashInMode,
                "tenure" to navArgs.tenureValue,
                "price" to navArgs.tenurePrice,
                "source" to "transaction"
            ),
            "cash_ins"
        )
        // When the response is absent, a null id string is passed.
        logLocationEvent(CashInMode.CASH_IN, navArgs.confrirmCashResponse?.cashInId?.toString())
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.btnRechargeWallet.setOnClickListener { onRechargeClick(it) }
    }

    private fun onBackClick(view: View) {
        goBack()
    }

    private fun onRechargeClick(view: View) {
        viewModel.requestEligibilityCheck()
    }

    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner) {
            handleLoading(it)
        }
        // Null emissions are ignored. Every non-null eligibility shows a dialog, whether or not it
        // is eligible.
        viewModel.cashinEligibility.observe(viewLifecycleOwner) {
            it?.let(::handleEligibilityError)
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            showMessageDialog(it)
        }
    }

    private fun handleLoading(loading: Boolean) {
        if (loading) showLoading()
        else hideLoading()
    }

    private fun handleEligibilityError(eligibility: CashinEligibility) {
        showDialog(
            eligibility.collection.error?.message,
            eligibility.collection.error?.details,
            eligibility.collection.isEligible,
            { retryCollectionNavigation(eligibility) }
        )
    }

    private fun retryCollectionNavigation(eligibility: CashinEligibility) {
        navigateToCollectionEligibility(eligibility)

    }

    /** A message dialog ([title] over [message]); an eligible retry offers [onRetry] beside OK. */
    private fun showDialog(title: String?, message: String?, isEligible: Boolean, onRetry: (() -> Unit)?) {
        // Null parts are dropped and an empty message is skipped. For example, title "Error" with
        // message "" yields just "Error", with no trailing newline.
        val text = listOfNotNull(title, message?.takeIf { it.isNotEmpty() }).joinToString("\n")
        val ok = getString(R.string.ok)
        // In the two-button form, Next runs onRetry and OK does nothing. If hostActivity is null,
        // no dialog is shown.
        if (isEligible && onRetry != null) hostActivity?.showDialog(text, getString(R.string.next), ok, onRetry, {})
        else hostActivity?.showDialog(text, ok)
    }

    private fun showMessageDialog(response: MessageResponse?) {
        showDialog(response?.message, "", false, null)
    }

    fun bindCashRequestResult() {
        val response = cashRequestResponse!!
        // Only 200 and 422 change the layout; any other status keeps the layout defaults and still
        // fills the message and balance below.
        when (response.status) {
            200 -> {
                binding.statusImage.setImageResource(R.drawable.ic_cashin_success)
                binding.dateText.text = cashRequestResponse!!.date
                binding.timeText.text = cashRequestResponse!!.time
                binding.dateTimeLayout.visibility = View.VISIBLE
                // Let other screens know a cash collection request now exists
                EventBus.getDefault()
                    .post(MessageEvent("has_cash_collection"))
            }

            422 -> {
                binding.statusImage.setImageResource(R.drawable.error_icon)
                // INVISIBLE keeps the date and time space in the layout, unlike setGone used on
                // the success message.
                binding.dateTimeLayout.visibility = View.INVISIBLE
                binding.btnRechargeWallet.setVisible()
                binding.cashRequestSuccessMsg.setGone()
            }

            else -> {

            }

        }
        binding.messageText.text = cashRequestResponse!!.message
        // The balance row appears only for a non-null, non-empty balance, paired with the view
        // model's currency. Nothing here hides it again.
        if (!TextUtils.isEmpty(cashRequestResponse!!.balance)) {
            binding.balanceLayout.visibility = View.VISIBLE
            binding.balanceValue.text = cashRequestResponse!!.balance
            binding.currencyText.text = viewModel.currency
        }

    }
}
