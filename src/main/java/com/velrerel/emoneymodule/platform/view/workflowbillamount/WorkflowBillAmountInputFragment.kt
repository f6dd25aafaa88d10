/*
 * Shows a bill for a chosen service and selling scheme, takes a payment amount from an on-screen
 * keypad, writes that amount into the workflow request and then moves to the review screen.
 * onViewCreated first copies the navigation arguments into the lateinit fields, then fills the
 * bill card, observes the view model and wires the keys, so every later step relies on those
 * fields being set. Each key edits the amount string held in the view model. Every change to that
 * string is echoed into the amount label and rechecked by validateAmount, which enables or
 * disables Continue. submitAmount parses the string into the workflow request before navigating.
 */
package com.velrerel.emoneymodule.platform.view.workflowbillamount

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.transactions.WorkflowAmountHandler
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.emoneymodule.databinding.FragmentWorkflowBillAmountInputBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import coreres.Strings
import emoneyres.Ids
import emoneyres.Layouts
import app.emoney.paymenttype.WorkflowType
import app.util.FormatUtils
import java.math.BigDecimal
import java.util.Locale

/**
 * The fragment is its own keypad click listener, and it casts the generic BaseViewModel to
 * WorkflowBillAmountInputViewModel at each use.
 */
class WorkflowBillAmountInputFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>(), View.OnClickListener {

    override fun getLayoutId(): Int = Layouts.fragmentWorkflowBillAmountInput

    /**
     * navArgs parses the fragment's argument bundle lazily, on first access, which happens in
     * loadArguments.
     */
    private val args by navArgs<WorkflowBillAmountInputFragmentArgs>()

    /**
     * These are assigned only in loadArguments, so reading any of them before onViewCreated has
     * run throws UninitializedPropertyAccessException.
     */
    private lateinit var service: EMoneyService
    private lateinit var serviceGroup: ServiceGroup
    private lateinit var dalreRo: DalreRo
    private lateinit var workFlow: ApplicableWorkFlow

    /**
     * The event is logged before delegating, so the scheme id and name are sent before the base
     * class handles leaving the screen.
     */
    override fun handleBackNavigation() {
        logAnalyticsEvent(
            "bills_input_amount_back",
            bundleOf(
                "selling_scheme_id" to dalreRo.id,
                "selling_scheme_name" to dalreRo.arabicName
            )
        )
        super.handleBackNavigation()
    }

    override fun initViewModel() {
        // ViewModelProvider returns the same view model for this fragment across configuration
        // changes, so the typed amount survives a rotation.
        val viewModelFactory = WorkflowBillAmountInputViewModelFactory(requireContext())
        attachViewModel(
            ViewModelProvider(
                this,
                viewModelFactory
            ).get(WorkflowBillAmountInputViewModel::class.java)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must load first, because populateBillDetails and the analytics calls read
        // service, dalreRo and workFlow.
        loadArguments()
        populateBillDetails()
        observeViewModel()
        setClickListeners()
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            Ids.keyBack -> {
                // Removes the last character, so "12.5" becomes "12.", and an empty amount stays
                // empty.
                val amountText = (viewModel as WorkflowBillAmountInputViewModel).amount.value.orEmpty()
                (viewModel as WorkflowBillAmountInputViewModel).amount.value = amountText.dropLast(1)
            }
            Ids.keyDot -> {
                val currentAmount = (viewModel as WorkflowBillAmountInputViewModel).amount.value.orEmpty()

                // Allows at most one decimal point: "3" becomes "3.", and a second dot on "3." is
                // ignored.
                if (!currentAmount.contains(".")) {
                    (viewModel as WorkflowBillAmountInputViewModel).appendAmount(".")
                }
            }
            Ids.keyOne, Ids.keyTwo, Ids.keyThree, Ids.keyFour,
            Ids.keyFive, Ids.keySix, Ids.keySeven, Ids.keyEight,
            Ids.keyNine, Ids.keyZero -> {
                // The appended digit is the button's visible label, so each key's text must be
                // exactly its digit.
                val buttonText = (v as TextView).text.toString()
                (viewModel as WorkflowBillAmountInputViewModel).appendAmount(buttonText)
            }
        }
    }

    private fun getNavArgs() = args

    private fun loadArguments() {
        service = getNavArgs().service
        serviceGroup = getNavArgs().group
        dalreRo = getNavArgs().scheme
        workFlow = getNavArgs().workFlow
    }

    private fun populateBillDetails() {
        setupToolbar(service.name, (binding as FragmentWorkflowBillAmountInputBinding).toolbar)
        // selnoRel is read only here and is not forwarded to the review screen.
        val selnoRel = getNavArgs().selnoRel
        (binding as FragmentWorkflowBillAmountInputBinding).clBillAmount.apply {
            // The bill card shows only for a positive amount, so 0 or a negative amount hides it.
            visibility = if (selnoRel.amount > BigDecimal.ZERO) {
                View.VISIBLE
            } else View.GONE
        }

        // A blank name leaves the layout's default account name text in place.
        if (selnoRel.rechargeInputName.isNotBlank()) {
            (binding as FragmentWorkflowBillAmountInputBinding).tvAccountName
                .text = selnoRel.rechargeInputName
        }
        (binding as FragmentWorkflowBillAmountInputBinding)
            .tvAmount.text = FormatUtils.formatPrice(
            selnoRel.amount.toDouble()
        )
        // For corporate bill payments the keypad is prefilled with the bill amount, and
        // toPlainString gives "150.00" rather than exponent notation. That value then reaches the
        // observer and validateAmount like any typed amount.
        if (dalreRo.workflow.type == WorkflowType.CORPORATE_BILL_PAYMENT.code) {
            (viewModel as WorkflowBillAmountInputViewModel).amount.value = selnoRel.amount.toPlainString()
        }

        (binding as FragmentWorkflowBillAmountInputBinding).currencyTextView.text =
            (viewModel as WorkflowBillAmountInputViewModel).currencyCode
    }

    private fun setClickListeners() {
        (binding as FragmentWorkflowBillAmountInputBinding).amountInputLayout.btn1.setOnClickListener(this)
        (binding as FragmentWorkflowBillAmountInputBinding).amountInputLayout.btn2.setOnClickListener(
            this
        )
        (binding as FragmentWorkflowBillAmountInputBinding).amountInputLayout.btn3.setOnClickListener(
            this
        )
        (binding as FragmentWorkflowBillAmountInputBinding).amountInputLayout.btn4.setOnClickListener(
            this
        )
        (binding as FragmentWorkflowBillAmountInputBinding).amountInputLayout.btn5.setOnClickListener(
            this
        )
        (binding as FragmentWorkflowBillAmountInputBinding).amountInputLayout.btn6.setOnClickListener(
            this
        )
        (binding as FragmentWorkflowBillAmountInputBinding).amountInputLayout.btn7.setOnClickListener(
            this
        )
        (binding as FragmentWorkflowBillAmountInputBinding).amountInputLayout.btn8.setOnClickListener(
            this
        )
        (binding as FragmentWorkflowBillAmountInputBinding).amountInputLayout.btn9.setOnClickListener(
            this
        )
        (binding as FragmentWorkflowBillAmountInputBinding).amountInputLayout.btn0.setOnClickListener(
            this
        )
        (binding as FragmentWorkflowBillAmountInputBinding).amountInputLayout.btnBackspace.setOnClickListener(
            this
        )
        (binding as FragmentWorkflowBillAmountInputBinding).amountInputLayout.btnDot.setOnClickListener(
            this
        )
        (binding as FragmentWorkflowBillAmountInputBinding).amountInputLayout.btnBackspace
            .setOnLongClickListener {
                (viewModel as WorkflowBillAmountInputViewModel).amount.value = ""
                // Returning true consumes the long press, which clears the whole amount at once.
                return@setOnLongClickListener true
            }
        (binding as FragmentWorkflowBillAmountInputBinding).btnContinue.setOnClickListener {
            // This is reachable only while validateAmount has left the button enabled.
            submitAmount()
        }
    }

    private fun observeViewModel() {
        (viewModel as WorkflowBillAmountInputViewModel).isLoading().observe(viewLifecycleOwner) {
            if (it) showLoading() else hideLoading()
        }
        (viewModel as WorkflowBillAmountInputViewModel).amount.observe(viewLifecycleOwner) {
            // An empty amount clears the label instead of showing the currency code alone.
            // Locale.US fixes the format, for example "25.5 EGP" if the currency code were EGP.
            if (it.isNotEmpty()) {
                (binding as FragmentWorkflowBillAmountInputBinding).tvAmountValue.text =
                    String.format(
                        Locale.US, "%s %s", it,
                        (viewModel as WorkflowBillAmountInputViewModel).currencyCode
                    )
            } else {
                (binding as FragmentWorkflowBillAmountInputBinding).tvAmountValue.text = ""
            }
            // Validation runs on every change, including the first delivered value and a full
            // clear.
            validateAmount(it)
        }
    }

    /**
     * Enables Continue only for an amount that parses to 1 or more. Empty, unparsable and negative
     * values are invalid without a message, and values from 0 up to below 1 are invalid with a
     * snackbar.
     */
    private fun validateAmount(amount: String) {
        var isValid = false
        val numericValue = amount.toDoubleOrNull()
        if (numericValue != null && numericValue >= 0) {
            // For example, "0.5" shows amountTooLow and stays invalid, while "1" or "25.75"
            // passes.
            if (numericValue < 1) {
                showSnackbar(getString(Strings.amountTooLow))
            } else {
                isValid = true
            }
        }

        // The error event is logged for every invalid value, including the empty string after
        // backspacing.
        if (!isValid) {
            logAnalyticsEvent(
                "bills_input_amount_error", bundleOf(
                    "selling_scheme_id" to dalreRo.id,
                    "selling_scheme_name" to dalreRo.arabicName
                )
            )
        }
        (binding as FragmentWorkflowBillAmountInputBinding).btnContinue.isEnabled = isValid
    }

    /**
     * Logs the submission, stores the parsed amount on the workflow request and navigates to the
     * review screen. A missing scheme type is logged as an empty string.
     */
    private fun submitAmount() {
        logAnalyticsEvent(
            "bills_input_amount", bundleOf(
                "selling_scheme_id" to dalreRo.id,
                "selling_scheme_name" to dalreRo.arabicName,
                "workflow_behavior" to (dalreRo.type ?: "")
            )
        )
        val workFlowRequest = workFlow.request
        // Only requests that implement WorkflowAmountHandler receive the amount; other requests go
        // to review unchanged.
        if (workFlowRequest is WorkflowAmountHandler<*>) {
            // The type argument is erased at runtime, so this cast is unchecked. An amount that
            // does not parse is passed as null.
            @Suppress("UNCHECKED_CAST")
            (workFlowRequest as WorkflowAmountHandler<Double?>).setAmountValue(
                (viewModel as WorkflowBillAmountInputViewModel).amount.value?.toDoubleOrNull()
            )
        }
        navigateToConfirm()
    }

    private fun navigateToConfirm() {
        // The workFlow passed here is the same object whose request just received the amount.
        navigateSafely(
            findNavController(),
            WorkflowBillAmountInputFragmentDirections.actionToReview(
                service,
                serviceGroup,
                dalreRo,
                workFlow,
            )
        )
    }

    private fun showSnackbar(message: String) {
        // The action has no handler of its own beyond the Snackbar's default dismissal on tap.
        Snackbar.make(
            (binding as FragmentWorkflowBillAmountInputBinding).root,
            message, Snackbar.LENGTH_SHORT
        ).setAction(Strings.snackbarAction) { }.show()
    }
}
