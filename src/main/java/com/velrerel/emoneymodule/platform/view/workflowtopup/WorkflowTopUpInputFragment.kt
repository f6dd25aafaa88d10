/*
 * Lets the user enter a top-up amount either as the base amount or as the total after tax, and
 * keeps the two fields in step. Navigation arguments supply the service, group, selling scheme and
 * workflow. Editing the first field checks the amount against the scheme's range and step, then
 * fills in the total using the matching tax tier. Editing the second field reverses the tax to
 * fill in the first. The view model's canSubmit and processing flags record which field the user
 * is typing in, and its message and error values drive each field's error text. On continue, the
 * amount is validated again and written into the workflow's request before moving to review.
 */
package com.velrerel.emoneymodule.platform.view.workflowtopup

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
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
import app.util.setOnAfterTextChangedListener
import app.util.setVisible
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.TopUpWithoutCouponTransactionRequest
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.emoneymodule.databinding.FragmentWorkflowTopUpInputBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import java.math.BigDecimal
import java.math.RoundingMode

class WorkflowTopUpInputFragment : BaseEMoneyFragment<WorkflowTopUpInputViewModel, FragmentWorkflowTopUpInputBinding>() {

    private val navArgs: WorkflowTopUpInputFragmentArgs by navArgs()

    private lateinit var service: EMoneyService
    private lateinit var serviceGroup: ServiceGroup
    private lateinit var dalreRo: DalreRo
    private lateinit var workFlow: ApplicableWorkFlow

    /**
     * This must run before anything reads these lateinit fields, or that read throws.
     */
    private fun loadServiceArgs() {
        service = navArgs.service
        serviceGroup = navArgs.group
        dalreRo = navArgs.scheme
        workFlow = navArgs.workFlow
    }

    private fun refreshScreen() {
        refresh()
    }

    /**
     * Offers the step multiples on either side of the entered amount. For example, amount 23 and
     * step 10 give stepNumber 2, so the suggestions are 20 and 30 after rounding. Only suggestions
     * inside the min/max range are shown.
     */
    private fun showSuggestionButtons(amount: Double, step: Double) {
        binding.clSuggestValues.setVisible()
        binding.llSuggestValues.removeAllViews()
        // toInt truncates toward zero, so this is the count of whole steps below the amount.
        val stepNumber = (amount / step).toInt()
        val  suggestions = doubleArrayOf(
            FormatUtils.formatRounded( (stepNumber * step)),
            FormatUtils.formatRounded( ((stepNumber + 1) * step) )
        )
        // The index is kept so that analytics can tell the lower suggestion from the higher one.
        suggestions.forEachIndexed { index, value ->
            if (isAmountInRange(value)) {
                val view = layoutInflater.inflate(LayoutIds.itemSuggestValue, binding.llSuggestValues, false)
                view.findViewById<TextView>(ResourceIds.tvSuggestValue)?.apply {
                    text = value.toString()
                }
                binding.llSuggestValues.addView(view)
                view.setOnClickListener {
                    onSuggestionClicked(value, suggestions, index, view)
                }
            }
        }
    }

    private fun onSuggestionClicked(
        value: Double,
        suggestions: DoubleArray,
        index: Int,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        // Focus goes to the base field before setText, so the change listener sees it focused and
        // switches to forward calculation.
        binding.etRefNum.requestFocus()
        binding.etRefNum.setText(value.toString())
        logSuggestionSelected(suggestions, index)
    }

    private fun validateAmount(amountText: String): Boolean {
        val amount = amountText.toDoubleOrNull()

        // Check if amount is within min and max range
        if (!isAmountInRange(amount)) {
            viewModel.message.value = buildRangeMessage()
            return false
        }

        // Check if amount is a multiple of step value
        if (dalreRo.stepValue != null && amount != null) {
            // Both values are built from decimal strings, so a case like 2.5 with step 0.5 gives
            // an exact zero remainder, which binary double arithmetic might not.
            val amountBD = BigDecimal(amount.toString())
            val stepBD = BigDecimal(dalreRo.stepValue.toString())
            val remainder = amountBD.remainder(stepBD)

            if (remainder.compareTo(BigDecimal.ZERO) != 0) {
                viewModel.message.value = getString(ResourceIdTable.amountStepError)
                // navigateEvent carries the hint text here; onContinueClicked reads it back to
                // show an alert.
                viewModel.navigateEvent.value = getString(ResourceIdTable.amountStepHint, dalreRo.stepValue.toString())
                showSuggestionButtons(amount, dalreRo.stepValue!!)
                return false
            }
        }

        return true
    }

    /**
     * Returns null when no settlement tier covers the amount. For example, 100 with tax 0.14 gives
     * 100 + 14 = 114.00, and any extra fraction is rounded up to two decimals.
     */
    private fun calculateAmountWithTax(amountBD: BigDecimal): BigDecimal? {
        val tier = dalreRo.settlement.getApplicableTier(amountBD.toDouble())
            ?: return null

        val taxRate = tier.tax
        val taxAmount = amountBD.multiply(taxRate)

        return amountBD.add(taxAmount).setScale(2, RoundingMode.CEILING)
    }

    private fun bindServiceHeader() {
        // Set toolbar title
        setupToolbar(service.name, binding.toolbar)

        // Load brand image if present
        serviceGroup.image?.let { imageUrl ->
            ImageLoader.loadImage(imageUrl, binding.ivBrandImage)
        } ?: run {
            // Without a group image, the image view is hidden rather than left empty.
            binding.ivBrandImage.visibility = View.GONE
        }

        // Display transaction source if present
        if (workFlow.request.sourceTransaction != null) {
            binding.tvTransactionSource.text = workFlow.request.sourceTransaction
        } else {
            binding.clTransactionSource.setGone()
        }

        // info
        binding.tvInfo.text = getString(ResourceIdTable.topUpInfo)
    }

    private fun buildRangeMessage() = getString(ResourceIdTable.amountRangeError,
        dalreRo.min.toString(), dalreRo.max.toString()
    )

    private fun navigateToReview(reviewTransaction: ReviewTransactionRequest) {
        navigate(findNavController(), WorkflowTopUpInputFragmentDirections.actionToReviewFragment(service, serviceGroup, dalreRo, workFlow))
    }

    /**
     * Passes when either bound is missing or the text isn't a number, so only a parsed amount
     * outside the range fails. Both bounds are inclusive.
     */
    private fun isAmountInRange(amount: Double?) = dalreRo.min == null || dalreRo.max == null ||
            amount == null ||
            (!(amount < dalreRo.min!!) && !(amount > dalreRo.max!!))

    private fun setupInputListeners() {
        binding.etRefNum.setOnAfterTextChangedListener(::onRefNumChanged)
        binding.etSecRefNum.setOnAfterTextChangedListener(::onSecRefNumChanged)
        binding.btnContinue.setOnClickListener(::onSubmitClicked)
    }

    /**
     * Runs on every edit of the base field, including edits made by setText from the reverse
     * calculation.
     */
    private fun onRefNumChanged(amountText: String) {
        binding.btnContinue.isEnabled = true
        viewModel.message.value = null
        binding.clSuggestValues.setGone()
        // The mode flags change only when the user is typing in this field, so programmatic text
        // doesn't flip the direction of calculation.
        if (binding.etRefNum.isFocused) {
            viewModel.canSubmit.value = true
            viewModel.processing.value = false
        }
        if (!validateAmount(amountText)) return
        // The total is filled in only in forward mode. Its setText then reaches onSecRefNumChanged
        // unfocused, and processing is false there, so the update doesn't loop back.
        if (viewModel.isCanSubmit()) {
            updateAmountAfterTax(amountText)
        }
    }

    private fun onSecRefNumChanged(amountAfterTaxText: String) {
        binding.btnContinue.isEnabled = true
        viewModel.error.value = null
        // Typing in the total field switches to reverse mode: canSubmit false, processing true.
        if (binding.etSecRefNum.isFocused) {
            viewModel.canSubmit.value = false
            viewModel.processing.value = true
        }

        if (viewModel.isProcessing()) {
            updateInitialAmountFromTotal(amountAfterTaxText)
        }
    }

    private fun onSubmitClicked(@Suppress("UNUSED_PARAMETER") button: View) {
        onContinueClicked()
    }

    private fun logSuggestionSelected(suggestions: DoubleArray, index: Int) {
        // When only one suggestion is in range, the event doesn't depend on which index was
        // tapped.
        val eventName = if (suggestions.count { isAmountInRange(it) } == 1) {
            "selecting_one_suggestion"
        } else {
            if (index == 0) {
                "selecting_lower_suggestion"
            } else {
                "selecting_higher_suggestion"
            }
        }
        logAnalyticsEvent(
            eventName, bundleOf(
                "selling_scheme_id" to dalreRo.id,
                "selling_scheme_name" to dalreRo.arabicName
            )
        )
    }

    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.message.observe(viewLifecycleOwner, ::showRefNumError)
        viewModel.error.observe(viewLifecycleOwner, ::showSecRefNumError)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    private fun showRefNumError(msg: String?) {
        binding.tilMessage.error = msg
        // In forward mode, an error on the base amount clears the total so a stale value isn't
        // left behind.
        if (msg != null && viewModel.isCanSubmit()) {
            binding.etSecRefNum.setText("")
        }
    }

    private fun showSecRefNumError(msg: String?) {
        binding.tilInput.error = msg
        // In reverse mode, an error on the total clears the base amount in the same way.
        if (msg != null && viewModel.isProcessing()) {
            binding.etRefNum.setText("")
        }
    }

    private fun updateAmountAfterTax(amountText: String) {
        // Unparsable text is treated as zero, which then goes through the tier lookup.
        val amountBD = amountText.toBigDecimalOrNull() ?: BigDecimal(0)
        val amountWithTax = calculateAmountWithTax(amountBD)
            ?: run {
                viewModel.message.value = getString(ResourceIdTable.invalidAmountError)
                return
            }

        binding.etSecRefNum.setText(amountWithTax.toPlainString())
    }

    private fun onContinueClicked() {
        val amount = binding.etRefNum.text.toString()
        // Cleared first, so any hint read below comes only from this validation.
        viewModel.navigateEvent.value = null
        // Validate amount
        if (!validateAmount(amount)) {
            val errorMessage = viewModel.navigateEvent.value as String?
            if (errorMessage != null) {
                showAlert(getString(ResourceIdTable.alertTitle), errorMessage, getString(ResourceIdTable.alertAction)) {}
                viewModel.navigateEvent.value = null
            }
            return
        }

        // Any error still shown on either field blocks submission, even if the amount now
        // validates.
        if (viewModel.message.value != null || viewModel.error.value != null) {
            showError(getString(ResourceIdTable.invalidAmountError))
            return
        }

        // The cast yields the same object held by workFlow, so the amounts set below travel with
        // the workflow passed to review. For any other request type, nothing happens.
        val reviewTransaction = workFlow.request as? TopUpWithoutCouponTransactionRequest

        if (reviewTransaction != null) {
            // Only the field for the current mode is sent; the other amount is null.
            reviewTransaction.initialAmount = if (viewModel.isCanSubmit()) amount.toDoubleOrNull() else null
            reviewTransaction.amountAfterTax = if (viewModel.isProcessing()) binding.etSecRefNum.text.toString().toDoubleOrNull() else null

            // Navigate to review screen
            navigateToReview(reviewTransaction)
        }
    }

    private fun updateInitialAmountFromTotal(totalText: String) {
        val totalBD = totalText.toBigDecimalOrNull() ?: BigDecimal(0)

        // revert tax
        val initialAmount = dalreRo.settlement.tiers.firstNotNullOfOrNull { tier ->
            val includedAmount = totalBD.divide(tier.tax.plus(BigDecimal(1)), 2, RoundingMode.CEILING)
            if (tier.isValueApplied(includedAmount.toDouble())) {
                return@firstNotNullOfOrNull includedAmount.toPlainString()
            }
            return@firstNotNullOfOrNull null
        }

        if (initialAmount != null) {
            binding.etRefNum.setText(initialAmount)
        } else {
            viewModel.error.value = getString(ResourceIdTable.invalidAmountError)
        }
    }

    override fun scrollToTop() {
        binding.scrollView.fullScroll(View.FOCUS_UP)
    }

    override fun ensureInputVisible(keyboardHeight: Int) {
        // Asks the scroll parents to bring the whole input layout into view. Passing false lets
        // them scroll smoothly instead of jumping.
        binding.tilInput.requestRectangleOnScreen(
            Rect(0, 0, binding.tilInput.width, binding.tilInput.height),
            false
        )
    }

    override fun getLayoutId() = LayoutIds.fragmentWorkflowTopUpInput

    override fun initViewModel() {
        val factory = WorkflowTopUpInputViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, factory)[WorkflowTopUpInputViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindInputField(binding.etRefNum)

        // Arguments are loaded before the header is bound and listeners are attached, since both
        // read the lateinit fields.
        loadServiceArgs()
        bindServiceHeader()
        observeViewModel()
        setupInputListeners()
        refreshScreen()
    }
}
