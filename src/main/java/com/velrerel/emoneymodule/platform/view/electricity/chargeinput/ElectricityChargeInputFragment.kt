/*
 * Shows the electricity charge amount screen as Compose content inside a view-based fragment. It
 * feeds the navigation arguments into the view model and turns the confirm tap into navigation.
 * onViewCreated initializes the view model from the enquiry response, service name, scheme and
 * workflow, then renders a screen that reads the view model's state. Amount edits go to the view
 * model. Confirm logs how the typed amount compares with the minimum, then, if the button is
 * active, may check the card before moving on to review or popping back. proceedToReview writes
 * the card id, amount and card data into the workflow's request object before navigating.
 */
package com.velrerel.emoneymodule.platform.view.electricity.chargeinput

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.charge.ui.chargeInputScreen
import app.ids.ResourceIds
import app.res.LayoutIds
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding
import com.velrerel.basemodule.models.emoney.transactions.ElectricityCardTransactionRequest
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import kotlinx.coroutines.launch

class ElectricityChargeInputFragment: BaseEMoneyFragment<ElectricityChargeInputViewModel, FragmentEmptyWithComposeViewBinding>() {

    /**
     * Read lazily from the fragment's arguments bundle through fromBundle, so the first access
     * must come after the arguments are set.
     */
    private val args: ElectricityChargeInputFragmentArgs by navArgs()

    override fun getLayoutId() = LayoutIds.fragmentEmptyWithComposeView


    override fun initViewModel() {
        // requireContext throws if the fragment is not attached, so this runs only while attached.
        val factory = ElectricityChargeInputViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, factory)[ElectricityChargeInputViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before setContent, so the first composition reads state that has already been
        // initialized.
        viewModel().initialize(args.enquiryResponse, args.service.name, args.scheme, args.workFlow)

        binding().composeView.apply {
            // Ties disposal to the view's lifecycle rather than the fragment's, which can outlive
            // its view while on the back stack.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                chargeInputScreen(
                    chargeInputStatus = viewModel().state,
                    onAmountChanged = ::onAmountChanged,
                    onBackClick = { findNavController().popBackStack() },
                    onConfirmBtnClicked = ::onConfirmBtnClicked
                )
            }
        }

    }

    private fun checkAmountStatus() {
        // Non-numeric text or a null minimum logs nothing. With a minimum of 100, an entry of 50
        // logs "lower", 100 logs "right" and 150 logs "upper".
        viewModel().state.amount.text.toDoubleOrNull()?.let { enteredAmount ->
            viewModel().minimumAmount?.let { minAmount ->
                when {
                    enteredAmount < minAmount -> trackAmountStatus("lower")
                    enteredAmount > minAmount -> trackAmountStatus("upper")
                    else -> trackAmountStatus("right")
                }
            }
        }
    }

    private fun trackAmountStatus(state: String) {
        logCardWorkflowEvent(
            eventName = "elec_card_amount",
            params = bundleOf("amount_status" to state),
            workFlow = args.workFlow
        )
    }

    private fun onAmountChanged(value: TextFieldValue) {
        viewModel().onAmountChanged(args.enquiryResponse, args.scheme, value)
    }

    private fun onConfirmBtnClicked() {
        checkAmountStatus()
        // The status is logged before this check, so a tap while the button is inactive is still
        // recorded.
        if (!viewModel().state.confirmBtnActivation) return
        // Runs in the view's lifecycle scope, so the work is cancelled if the view is destroyed
        // before it finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            if (args.workFlow.shouldCheckCardExists) {
                if(readCardMatches(args.cardDetails.cardId))
                    proceedToReview()
                else
                    findNavController().popBackStack(
                        ResourceIds.returnDestination,
                        false
                    )
            } else {
                proceedToReview()
            }
        }
    }

    private fun proceedToReview() {
        // This mutates the request held by the workFlow argument, and the same workFlow is passed
        // on to review.
        args.workFlow.request.referenceNumber = args.cardDetails.cardId
        (args.workFlow.request as? ElectricityCardTransactionRequest)?.apply {
            // Non-numeric text returns from proceedToReview without navigating, after
            // referenceNumber has already been written.
            amountToBePaid = viewModel().state.amount.text.toDoubleOrNull() ?: return
            cardData = args.cardDetails.fullCardDetails
        }

        navigate(
            findNavController(),
            ElectricityChargeInputFragmentDirections.actionToReviewFragment(
                args.service, args.group, args.scheme, args.workFlow, args.cardDetails.cardId
            )
        )
    }
}
