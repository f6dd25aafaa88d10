/*
 * Builds one text field for each reference of the selling scheme. On Continue it validates the
 * fields in order and writes their values into the workflow: decimal references become the
 * request's amount, the rest are stored by key, and the first stored value becomes the request's
 * reference number. It then routes by the scheme's workflow type. Bill types call the view model's
 * enquiry and continue from its result or show its error. Other types navigate straight on with
 * the same service, group, scheme and workflow. The inputs list ties each field to its reference
 * and is shared by building, validation and submission.
 */
package com.velrerel.emoneymodule.platform.view.workflowreferenceinputs

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.emoney.paymenttype.WorkflowType
import app.ids.LayoutIds
import app.printer.state.ReferenceInputType
import app.res.R
import app.util.setGone
import app.util.setVisible
import com.velrerel.basemodule.models.emoney.ReferenceNumber
import com.velrerel.basemodule.models.emoney.request.SelnoRelRequest
import com.velrerel.basemodule.models.emoney.transactions.WorkflowAmountHandler
import com.velrerel.emoneymodule.core.data.repo.selnorel.models.SelnoRel
import com.velrerel.emoneymodule.databinding.FragmentWorkflowReferenceInputsBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import network.HttpErrorException

/**
 * The reference step of a payment: one field for each reference the selling scheme asks (customer
 * number, phone, ...), checked against the scheme's own pattern. Bills are then enquired and go on
 * to the amount; top-ups and transfers go on to their amount screens; the rest go to the review.
 */
class WorkflowReferenceInputsFragment :
    BaseEMoneyFragment<WorkFlowReferenceInputsViewModel, FragmentWorkflowReferenceInputsBinding>() {

    private val args by navArgs<WorkflowReferenceInputsFragmentArgs>()

    /**
     * Kept in the scheme's reference order. The fragment outlives its view, so addInputs clears
     * this list before filling it again.
     */
    private val inputs = mutableListOf<Pair<ReferenceNumber, AppCompatEditText>>()

    override fun getLayoutId(): Int = LayoutIds.fragment_workflow_reference_inputs

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, WorkFlowReferenceInputsViewModelFactory(requireContext()))
            .get(WorkFlowReferenceInputsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(args.scheme.arabicName, binding.toolbar)
        addInputs()
        binding.continueButton.setOnClickListener { submitReferences() }
        viewModel.isLoading().observe(viewLifecycleOwner) { if (it) showLoading() else hideLoading() }
        viewModel.selnoRelEvent.observe(viewLifecycleOwner) { onBillEnquired(it) }
        viewModel.error().observe(viewLifecycleOwner) { it?.let(::showEnquiryError) }
    }

    private fun addInputs() {
        // Clearing both the container and the list first keeps one field per reference when the
        // view is created again.
        binding.inputsContainer.removeAllViews()
        inputs.clear()
        args.scheme.referenceNumbers.forEach { reference ->
            val field = AppCompatEditText(requireContext()).apply {
                hint = reference.displayName
                inputType = inputTypeOf(reference.type)
            }
            binding.inputsContainer.addView(field)
            inputs += reference to field
        }
    }

    /**
     * Unknown type strings fall back to plain text; DECIMAL adds the decimal flag to the number
     * class.
     */
    private fun inputTypeOf(type: String) = when (type) {
        ReferenceInputType.NUMBER.value -> InputType.TYPE_CLASS_NUMBER
        ReferenceInputType.PHONE.value -> InputType.TYPE_CLASS_PHONE
        ReferenceInputType.DECIMAL.value -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        else -> InputType.TYPE_CLASS_TEXT
    }

    /** The first reference that is empty or does not match its scheme's pattern, with its message. */
    private fun invalidReference(): String? {
        // Stops at the first failing field in display order, so only one message is shown at a
        // time.
        inputs.forEach { (reference, field) ->
            val value = field.text?.toString().orEmpty().trim()
            // A blank pattern accepts any non-empty value. Otherwise the whole trimmed value must
            // match: a pattern of \d{11} rejects 0123 but accepts 01234567890.
            val matches = reference.verificationRegex.isBlank() || Regex(reference.verificationRegex).matches(value)
            if (value.isEmpty() || !matches) {
                // The reference's own message is used when it has one, the generic message
                // otherwise.
                return reference.verificationErrorMessage ?: getString(R.string.emmap_invalid_reference)
            }
        }
        return null
    }

    private fun submitReferences() {
        val error = invalidReference()
        // Nothing is written into the workflow until every field passes.
        if (error != null) {
            binding.errorText.text = error
            binding.errorText.setVisible()
            return
        }
        binding.errorText.setGone()
        val workflow = args.workflow
        inputs.forEach { (reference, field) ->
            val value = field.text.toString().trim()
            // A decimal reference is not stored as a reference value. It sets the request's amount
            // instead, and text that is not a number, such as 12,5, sets the amount to null.
            if (reference.type == ReferenceInputType.DECIMAL.value) {
                setAmount(value.toDoubleOrNull())
            } else {
                workflow.addReferenceValue(reference.key, value)
            }
        }
        // The request carries the first stored reference value, or null when the scheme has only
        // decimal references.
        workflow.request.referenceNumber = workflow.referenceNumberValues.values.firstOrNull()
        goOn()
    }

    private fun setAmount(amount: Double?) {
        val request = args.workflow.request
        // Only requests that take an amount receive it; for any other request the decimal value is
        // dropped.
        if (request is WorkflowAmountHandler<*>) {
            @Suppress("UNCHECKED_CAST")
            (request as WorkflowAmountHandler<Double?>).setAmountValue(amount)
        }
    }

    private fun goOn() {
        // values holds the stored reference values in the workflow's order. Bill enquiries send
        // the first value and the second when there is one: [A, B] gives SelnoRelRequest(A, B),
        // and [A] gives SelnoRelRequest(A, null).
        val values = args.workflow.referenceNumberValues.values.toList()
        when (WorkflowType.fromCode(args.scheme.workflow.type)) {
            WorkflowType.FULL_BILL_PAYMENT, WorkflowType.PARTIAL_BILL_PAYMENT,
            WorkflowType.CORPORATE_BILL_PAYMENT, WorkflowType.GAS_TAQA ->
                viewModel.inquireBill(args.scheme.id, SelnoRelRequest(values.first(), values.getOrNull(1)), false)

            // Same request shape, but flagged so the view model calls the business-payments
            // enquiry.
            WorkflowType.BUSINESS_PAYMENTS ->
                viewModel.inquireBill(args.scheme.id, SelnoRelRequest(values.first(), values.getOrNull(1)), true)

            // Top-ups and wallet transfers skip the enquiry and go to their own amount screens
            // with the workflow as filled in above.
            WorkflowType.TOP_UP_WITH_COUPONS, WorkflowType.TOP_UP_WITHOUT_COUPONS -> navigateSafely(
                findNavController(),
                WorkflowReferenceInputsDirections.toTopUpInputDirections(args.service, args.group, args.scheme, args.workflow)
            )

            WorkflowType.WALLET_TRANSFER_CASH_IN, WorkflowType.WALLET_TRANSFER_CASH_OUT -> navigateSafely(
                findNavController(),
                WorkflowReferenceInputsDirections.toTransferAmountInputDirections(args.service, args.group, args.scheme, args.workflow)
            )

            else -> navigateToReview()
        }
    }

    /** A refused bill enquiry (an unknown customer number, ...): the server's message under the fields. */
    private fun showEnquiryError(error: Any) {
        // Fallback order: the HTTP error's message, then the base class's text if it is not empty,
        // then the throwable's message, else empty text. The message shares the line used for
        // validation errors.
        binding.errorText.text = (error as? HttpErrorException)?.errorMessage
            ?: getErrorMessage(error).takeIf { it.isNotEmpty() }
            ?: (error as? Throwable)?.message.orEmpty()
        binding.errorText.setVisible()
    }

    /** A bill whose request takes an amount goes to the amount step; a bill paid in full goes to the review. */
    private fun onBillEnquired(selnoRel: SelnoRel) {
        // The request's type, not the workflow type, decides here: a request that takes an amount
        // goes to the bill amount screen together with the enquiry result.
        if (args.workflow.request is WorkflowAmountHandler<*>) {
            navigateSafely(
                findNavController(),
                WorkflowReferenceInputsDirections.toBillAmountInputDirections(
                    args.service, args.group, args.scheme, args.workflow, selnoRel
                )
            )
        } else {
            navigateToReview()
        }
    }

    /**
     * Shared by workflow types that have no screen of their own and by bills whose request takes
     * no amount.
     */
    private fun navigateToReview() = navigateSafely(
        findNavController(),
        WorkflowReferenceInputsDirections.toReviewDirections(args.service, args.group, args.scheme, args.workflow)
    )
}
