/*
 * Shows a dialog confirming that a PIN was created, and its single button sends the user onward
 * based on the PinOperation in the navigation arguments. The arguments are read lazily through
 * PinCreatedSuccessfulFragmentArgs. The binding is cast to FragmentPinCreatedSuccessfulBinding so
 * the click listener can be attached once the view exists, and an EmptyViewModel meets the base
 * class requirement. Cash-in and M2M flows unwind the back stack to a transaction or printer
 * screen, device pairing moves on to QR generation with the PIN, and every other operation returns
 * to the home host.
 */
package com.velrerel.emoneymodule.platform.view.pincode.pincreatedsuccessful

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.BaseEMoneyDialogFragment
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentPinCreatedSuccessfulBinding
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import extensions.hasDestination
import app.printer.state.PrinterState

@StabilityInferred(parameters = 0)
class PinCreatedSuccessfulFragment : BaseEMoneyDialogFragment<ViewDataBinding, BaseViewModel>() {

    private val args by navArgs<PinCreatedSuccessfulFragmentArgs>()

    override fun getTheme() = R.style.BaseDialogFragment

    override fun getLayoutId(): Int {
        return R.layout.fragment_pin_created_successful
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot dismiss the dialog, so leaving this screen depends
        // on the confirm button's navigation.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    private fun setupClickListeners() = (binding as FragmentPinCreatedSuccessfulBinding).run {
        button.setOnClickListener(::onConfirmClick)
    }

    override fun initViewModel() {
        viewModel = EmptyViewModel()
    }

    private fun onConfirmClick(view: View?) {
        onConfirmClicked()
    }

    private fun onConfirmClicked() {
        when (args.operation) {
            PinOperation.INSTANT_CASH_IN,
            PinOperation.M2M_FLOW -> {
                // The printer connection flag is set before the back stack is unwound.
                PrinterState.instance.isConnected = true
                // Prefers the transaction status screen when the nav graph reports it, and
                // otherwise uses the printer preview. With inclusive set to true, popBackStack
                // also removes that destination, leaving whatever sits beneath it on top.
                val transactionPopupId =
                    if (findNavController().hasDestination(R.id.transactionStatusFragment)) {
                        R.id.transactionStatusFragment
                    } else {
                        R.id.printerPreviewFragment
                    }
                findNavController().popBackStack(transactionPopupId, true)
            }
            PinOperation.ADD_DEVICE -> {
                logEvent("new_device_create_password")
                // Pops back to chooseDeviceFragment and keeps it on the stack because inclusive is
                // false. It then opens QR generation with the new PIN, so the PIN screens are not
                // left above the device chooser.
                navigate(
                    findNavController(),
                    action = PinCreatedSuccessfulFragmentDirections.actionToGenerateQr(
                        args.pinCode,
                    ),
                    navOptions = NavOptions.Builder().setPopUpTo(
                        R.id.chooseDeviceFragment,
                        false,
                    ).build(),
                )
            }

            else -> {
                // Removes home and everything above it first. navigateToUri is then asked to open
                // the parsed deep link, so the host opens on a stack that no longer holds the PIN
                // screens.
                findNavController().popBackStack(R.id.homeFragment, true)

                navigateToUri(findNavController(), Uri.parse("myApp://eMoneyHostFragment"), null)
            }
        }
    }
}
