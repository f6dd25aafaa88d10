/*
 * Shows a Compose instructions screen inside a fragment whose layout holds a ComposeView, driven
 * by the navigation arguments for payment method, configurations and action. The screen's action
 * button is routed by args.action: GENERATE_TOKEN moves on to the cash-in amount screen, while
 * BACK_TO_TOKEN goes back. The arguments are read lazily through navArgs, so onCreateView and
 * onViewCreated read them from the fragment's arguments when first touched. A page-view analytics
 * event is logged once the view exists.
 */
package com.velrerel.emoneymodule.platform.view.cashin.chaabicash.instructions

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding
import com.velrerel.emoneymodule.R
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import instructions.ui.instructionsScreen

class ChaabiCashInstructionsFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {
    val args by navArgs<ChaabiCashInstructionsFragmentArgs>()

    /**
     * The screen keeps no view model state, so an EmptyViewModel is assigned here.
     */
    override fun initViewModel() {
        viewModel =
            EmptyViewModel()
    }

    override fun getLayoutId(): Int = com.velrerel.basemodule.R.layout.fragment_empty_with_compose_view


    private fun onInstructionActionClicked() {
        when (args.action) {
            ChaabiCashInstructionsAction.GENERATE_TOKEN -> {
                navigateToGenerateToken()
            }

            ChaabiCashInstructionsAction.BACK_TO_TOKEN -> {
                onBackPressed()
            }
        }
    }

    private fun navigateToGenerateToken() {
        // Popping up to the instructions destination with inclusive set to true removes this
        // screen from the back stack, so backing out of the amount screen does not return here.
        // walletNumber is passed as null, and requestId and subPaymentMethod keep their null
        // defaults.
        findNavController().navigateSafelyWithOptions(
            ChaabiCashInstructionsFragmentDirections.toCashInAmountAction(
                walletNumber = null,
                paymentMethod = args.paymentMethod,
                configurations = args.configurations
            ), NavOptions.Builder().setPopUpTo(R.id.chaabiCashInstructionsFragment, true).build()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val composeView = getBinding<FragmentEmptyWithComposeViewBinding>().composeView
        // Disposing the composition when the view tree's lifecycle is destroyed ties it to the
        // fragment's view rather than the fragment, so it is released when the view is torn down
        // while the fragment stays on the back stack.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // Both callbacks are method references, so back and action handling stay in this
            // fragment; the text shown is the payment method's displayName.
            instructionsScreen(
                text = args.paymentMethod.displayName,
                action = args.action,
                onBack = ::onBackPressed,
                onAction = ::onInstructionActionClicked
            )
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // first_time is true only for GENERATE_TOKEN; a BACK_TO_TOKEN visit logs false.
        logAnalyticsEvent(
            "instructions_page",
            bundleOf(
                "first_time" to (args.action == ChaabiCashInstructionsAction.GENERATE_TOKEN)
            )
        )
    }
}
