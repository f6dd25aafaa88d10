/*
 * Collects a whole-number amount for a wallet transfer or cash-out step, checks it with a balance
 * inquiry through the view model, and moves to the review screen when the inquiry succeeds.
 * onViewCreated wires the views, then the observers, then the submit click, then an optional
 * credit fetch. The submitted value waits in submittedAmount until the success event arrives, and
 * is then written into the workflow request that goes to review. A balance-limit error instead
 * fills in tappable suggested amounts.
 */
package com.velrerel.emoneymodule.platform.view.workflowinputamount

import app.emoney.paymenttype.WorkflowType
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ids.LayoutIds
import app.ids.ResourceIds
import app.res.ResourceIdTable
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.setGone
import app.util.setVisible
import com.velrerel.basemodule.models.emoney.BalanceLimitResponseError
import com.velrerel.basemodule.models.emoney.CustomKeyValue
import com.velrerel.basemodule.models.emoney.request.BalanceInquiryRequest
import com.velrerel.basemodule.models.emoney.transactions.WorkflowAmountHandler
import com.velrerel.emoneymodule.databinding.FragmentWorkflowTransferAmountInputBinding
import com.velrerel.emoneymodule.platform.view.emoneymain.mitedex.OutstandingAmountCard
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment

class WorkflowTransferAmountInputFragment :
    BaseEMoneyFragment<WorkflowTransferAmountInputViewModel, FragmentWorkflowTransferAmountInputBinding>() {

    private val navArgs: WorkflowTransferAmountInputFragmentArgs by navArgs()

    /**
     * Null until a parsed amount is submitted; it is set before the inquiry starts and read when
     * the success event arrives.
     */
    private var submittedAmount: Int? = null

    override fun getLayoutId(): Int = LayoutIds.fragment_workflow_transfer_amount_input

    private fun readAmount(): Int? {
        // Returns null for empty text or for digits beyond the Int range, e.g. "3000000000", which
        // submitAmount reports as a required-amount error.
        return binding().f.text.toString().toIntOrNull()
    }

    private fun initCreditLimit() {
        // Outstanding amounts are fetched only for credit-type schemes, so for other schemes
        // outStandingAmountData is never requested here.
        if (navArgs.scheme.isCreditType) {
            viewModel().fetchOutStandingAmount()
        }
    }

    private fun showSuggestedBalances(suggestBalanceResponseError: BalanceLimitResponseError) {
        // Old suggestions are removed first, so repeated limit errors do not stack rows.
        binding().h.removeAllViews()
        binding().i.error = suggestBalanceResponseError.detailsMessage

        // binding().b is shown whenever the list exists, even if it is empty; onSuggestionClicked
        // hides it again.
        if (suggestBalanceResponseError.suggestedValues != null) {
            binding().b.setVisible()
        }
        suggestBalanceResponseError.suggestedValues?.forEach { balance ->
            val view = layoutInflater.inflate(
                LayoutIds.itemSuggestedBalance,
                binding().h,
                false
            )

            // A value such as "1500.75" becomes 1500 and is shown formatted; a non-numeric value
            // gives null, so its raw text is shown and later put into the input unchanged.
            val floatValue: Int? = balance.value?.toDoubleOrNull()?.toInt()

            view.findViewById<android.widget.TextView>(ResourceIds.tvSuggestedBalance)?.text =
                floatValue?.let { FormatUtils.formatInt(it) }
                    ?: balance.value

            view.setOnClickListener {
                onSuggestionClicked(balance, floatValue)
            }

            binding().h.addView(view)
        }
    }

    private fun onSuggestionClicked(balance: CustomKeyValue, floatValue: Int?) {
        trackSuggestionSelected(balance.value)
        // The integer form is used when parsing worked, so "1500.75" goes in as "1500"; setText
        // also fires the text watcher, which clears the error as well.
        binding().f.setText(floatValue?.toString() ?: balance.value)
        binding().b.setGone()
        binding().i.error = null
    }

    private fun setupViews() {
        setupToolbar(navArgs.service.name, binding().j)
        // Update title based on transaction type
        binding().k.text =
            if (navArgs.scheme.workflow.type == WorkflowType.WALLET_TRANSFER_CASH_OUT.code) {
                getString(ResourceIdTable.cashOutAmountTitle)
            } else {
                getString(ResourceIdTable.transferAmountTitle)
            }
        binding().f.inputType =
            InputType.TYPE_CLASS_NUMBER
        binding().f.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: android.text.Editable?) {
                // Clear error as user types
                binding().i.error = null
            }
        })
        // Display logo if available
        navArgs.group.image?.let { image ->
            ImageLoader.loadImage(image, binding().g)
        } ?: run {
            binding().g.visibility = View.GONE
        }

        // Display source transaction if exists
        val sourceTransaction = navArgs.workFlow.request.sourceTransaction

            sourceTransaction?.let {
                binding().m.text = it
            } ?: binding().c.setGone()
    }

    private fun trackSuggestionSelected(value: String?) {
        // Suggested values that are not whole numbers, such as "1500.75", parse to null and fall
        // through to the round-amount event.
        val selected = value?.toIntOrNull()

        val eventName = when (selected) {
            // Branches are tried in order, so if min and max are equal the min event is logged.
            navArgs.scheme.min -> "EW_selecting_min_selling_scheme_amount"
            navArgs.scheme.max -> "EW_selecting_max_selling_scheme_amount"
            else -> "EW_selecting_suggested_round_amount"
        }

        logAnalyticsEvent(
            eventName,
            bundleOf(
                "selling_scheme_id" to navArgs.scheme.id,
                "selling_scheme_name" to navArgs.scheme.arabicName,
                "transaction_type" to navArgs.scheme.workflow.type
            )
        )
    }

    private fun submitAmount() {
        val amount = readAmount()

        // An empty or unparsable field stops here with an error, leaving submittedAmount and the
        // view model untouched.
        if (amount == null) {
            binding().i.error =
                getString(ResourceIdTable.amountRequiredError)
            return
        }

        submittedAmount = amount
        // The first request argument is passed as null, and the amount goes over as a Double, e.g.
        // 250 becomes 250.0.
        viewModel().inquireBalance(
            navArgs.scheme.id,
            BalanceInquiryRequest(null, amount.toDouble())
        )
    }

    private fun navigateToReview() {
        // Update workflow request with amount
        val amount = submittedAmount
        val workFlow = navArgs.workFlow
        @Suppress("UNCHECKED_CAST")
        (workFlow.request as? WorkflowAmountHandler<Int?>)?.setAmountValue(amount)

        navigateTo(
            findNavController(),
            WorkflowInputAmountFragmentDirections.toReviewFragment(
                navArgs.service,
                navArgs.group,
                navArgs.scheme,
                workFlow
            )
        )
    }

    private fun observeViewModel() {
        viewModel().isLoading().observe(viewLifecycleOwner) { isLoading ->
            onLoadingChanged(isLoading)
        }

        // Navigation uses the submitted value, so an edit made while the inquiry runs does not
        // reach review.
        viewModel().balanceInquirySuccessEvent.observe(viewLifecycleOwner) {
            onNavigateRequested()
        }

        viewModel().balanceLimitErrorEvent.observe(viewLifecycleOwner) {
            onBalanceLimitError(it)
        }

        // Show the outstanding amount card when the response has one
        binding().d.apply {
            // Disposing with the view tree's lifecycle ties the composition to the fragment's
            // view, which can be destroyed and recreated while the fragment lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val response by viewModel().outStandingAmountData.observeAsState()
                // Nothing is drawn until data arrives, or when it has no outstanding amount, so a
                // scheme whose data is never fetched never shows the card.
                response?.let { item ->
                    if (item.hasOutStandingAmount())
                        OutstandingAmountCard(item.getOutstandingWithCurrency(), item.isDelinquent)
                }
            }
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    private fun onNavigateRequested() {
        navigateToReview()
    }

    private fun onBalanceLimitError(option: BalanceLimitResponseError) {
        showSuggestedBalances(option)
    }

    private fun setupSubmitButton() {
        binding().a.setOnClickListener {
            onSubmitClicked()
        }
    }

    private fun onSubmitClicked() {
        submitAmount()
    }

    override fun initViewModel() {
        val factory =
            WorkflowTransferAmountInputViewModelFactory(requireContext())
        // Getting it through ViewModelProvider scoped to this fragment keeps one view model
        // instance across configuration changes.
        setViewModel(ViewModelProvider(this, factory)[WorkflowTransferAmountInputViewModel::class.java])
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are set up first because the later steps use binding(); initCreditLimit runs last,
        // after the observers are in place.
        setupViews()
        observeViewModel()
        setupSubmitButton()
        initCreditLimit()
    }
}
