/*
 * Shows a USSD confirmation section in Compose and routes its confirm and cancel buttons by the
 * InfoDialogFlow type in the navigation arguments. In the amount flow, confirm moves on to the OTP
 * screen and cancel only dismisses. In the OTP flow, confirm posts a RESTART_TIMER fragment result
 * and dismisses, while cancel pops back to the payment methods destination. A confirmation popup
 * event is tracked once the view is created, and a next step event is tracked on each confirm
 * before routing.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.infodialogs

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ids.LayoutIds
import app.ids.ResourceIds
import com.velrerel.basemodule.base.platform.view.BaseEMoneyDialogFragment
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.emoneymodule.databinding.DialogDigitalWalletInfoBinding
import digitalwallet2.UssdConfirmSection
import extensions.orZero

class DigitalWalletInfoDialog : BaseEMoneyDialogFragment<ViewDataBinding, BaseViewModel>() {
  val args: DigitalWalletInfoDialogArgs by navArgs()


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val binding = this.binding as DialogDigitalWalletInfoBinding
    binding.contentView.apply {

      // Disposing with the view tree lifecycle ties the composition to the dialog's view, so it is
      // released when that view is destroyed.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        // Starts true and is kept across recompositions by remember, but not across recreation of
        // the view. Clicking step one sets it to false, which hides the step-one dialog from then
        // on.
        val updatedDoNotShowAgain = remember { mutableStateOf(true) }
        // The step-one dialog shows only while the remaining onboarding count, read through
        // orZero, is above zero and the flag is still true. For example, a count of 2 with the
        // flag true shows it, and a count of 0 never does.
        UssdConfirmSection(
          ussdStepOne = args.ussd,
          showUssdStepOneDialog = args.scheme.configurations?.ussdOnboardingRemainingCount
            .orZero() > 0 && updatedDoNotShowAgain.value,
          onUssdStepOneClicked = { updatedDoNotShowAgain.value = false },
          onConfirmClick = ::onConfirmClick,
          onCancelClick = ::onCancelClick
        )
      }
    }
    trackConfirmationPopup()
  }

  override fun getLayoutId(): Int = LayoutIds.dialogDigitalWalletInfo

  override fun initViewModel() {
    setViewModel(ViewModelProvider(this)[EmptyViewModel::class.java])
  }

  private fun trackConfirmationPopup() {
    // confirmation_method is "ussd" when args.ussd is non-empty and "app" for an empty string.
    trackEvent(
      "confirmation_popup", bundleOf(
        "module" to "transactions",
        "selling_scheme_id" to args.scheme.id,
        "selling_scheme_name" to args.scheme.arabicName,
        "confirmation_method" to if (args.ussd.isNotEmpty()) "ussd" else "app"
      )
    )
  }

  private fun trackNextStep(enabled: Boolean) {
    // In this class the only call passes true, so state is always "active" here.
    trackEvent(
      "txn_next_step", bundleOf(
        "module" to "transactions",
        "selling_scheme_id" to args.scheme.id,
        "selling_scheme_name" to args.scheme.arabicName,
        "source" to "confirmation_method",
        "state" to if (enabled) "active" else "dimmed"
      )
    )
  }

  private fun navigateToOtp() {
    navigate(
      findNavController(),
      DigitalWalletInfoDialogDirections.toDigitalWalletOtp(
        scheme = args.scheme,
        workflow = args.workflow
      )
    )
  }

  private fun onCancelClick() {
    when (args.type) {
      InfoDialogFlow.OtpFlow -> {
        popBackToPaymentMethods()
      }

      InfoDialogFlow.AmountFlow -> {
        dismiss()
      }
    }
  }

  private fun onConfirmClick() {
    trackNextStep(true)
    when (args.type) {
      // Confirming in the amount flow continues to the OTP screen
      InfoDialogFlow.AmountFlow -> {
        navigateToOtp()
      }
      // Confirming in the OTP flow asks the OTP screen to restart its timer
      InfoDialogFlow.OtpFlow -> {
        // The bundle is empty, so the RESTART_TIMER key itself is the signal to whichever listener
        // is registered for it.
        setFragmentResult("RESTART_TIMER", bundleOf())
        dismiss()
      }
    }
  }

  private fun popBackToPaymentMethods() {
    // Passing false keeps the payment methods destination on the back stack and removes everything
    // above it, including this dialog.
    findNavController().popBackStack(
      ResourceIds.paymentMethodsDestination,
      false
    )
  }
}
