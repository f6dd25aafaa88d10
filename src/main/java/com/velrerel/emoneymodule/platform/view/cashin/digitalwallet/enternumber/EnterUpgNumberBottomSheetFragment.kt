/*
 * Runs the bottom sheet where the user enters a wallet number for a digital-wallet cash-in. On
 * confirm, the text must match a regex from the navigation args. A failing value shows an inline
 * error. A number already among the passed wallets goes straight to the amount screen. Any other
 * number asks the view model to send an OTP, and its otpResponse LiveData then opens the PIN/OTP
 * screen. That screen's fragment result, keyed "key_otp_verified", brings back an OTP request id
 * so the flow can continue to the amount screen.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.enternumber

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.basemodule.models.emoney.response.GenerateOtpResponse
import com.velrerel.emoneymodule.core.domain.pincode.create.OtpVersion
import com.velrerel.emoneymodule.databinding.FragmentEnterUpgNumberBottomSheetBinding
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import app.ids.LayoutIds
import app.ids.StringIds
import res.StyleIds
import app.util.KeyboardShower
import app.util.setGone
import app.util.setVisible

class EnterUpgNumberBottomSheetFragment : BaseEMoneyBottomSheetDialog() {

    private val viewModel: EnterUpgNumberViewModel by viewModels {
        EnterUpgNumberViewModelFactory(requireContext())
    }
    /**
     * Assigned from the lazy viewModels delegate in onCreate, and every later call goes through
     * it, so it must not be read before onCreate runs.
     */
    lateinit var mViewModel: EnterUpgNumberViewModel
    private val navArgs: EnterUpgNumberBottomSheetFragmentArgs by navArgs()
    private lateinit var binding: FragmentEnterUpgNumberBottomSheetBinding
    /**
     * Created on first use and kept across view recreation; cancelled in onDestroyView so it does
     * not outlive the view.
     */
    private var textFormatter: KeyboardShower? = null
    override fun getTheme(): Int {
        return StyleIds.bottomSheetTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragmentEnterUpgNumberBottomSheet, container, false)
        // Registered while the view is built, so the listener is in place before the dialog is
        // shown and the sheet opens expanded.
        attachOnShowListener()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        textFormatter?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachTextFormatter(binding.textInputWalletNumber)
        setupListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        with(mViewModel) {
            // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume
            // on a new view.
            loading.observe(viewLifecycleOwner, ::handleLoading)
            otpResponse.observe(viewLifecycleOwner, ::handleOtpResponse)
        }
    }

    private fun handleOtpResponse(otpResponse: GenerateOtpResponse) {
        // A null requestId from the view model is passed on as an empty string.
        navigateToPin(mViewModel.requestId.orEmpty(), otpResponse)
    }

    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) showLoader() else hideLoader()
    }

    // Opens the bottom sheet fully expanded once the dialog is shown
    private fun attachOnShowListener() {
        dialog?.setOnShowListener {
            val dialogInterface = it as? BottomSheetDialog
            val bottomSheet: FrameLayout? =
                dialogInterface?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout
            bottomSheet?.let {
                val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }


    private fun setupListeners() {

        binding.textInputWalletNumber
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Any edit hides the error background and message that validateAndSubmit shows, so
                // the error clears as soon as the user types.
                override fun afterTextChanged(s: Editable?) {
                    binding.viewEnterNumberBg.setGone()
                    binding.tvWalletNumberValidation.setGone()
                }

            })

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnConfirm.setOnClickListener {
            validateAndSubmit()
        }

    }

    private fun validateAndSubmit() {
        val walletNumber = binding.textInputWalletNumber.text?.toString().orEmpty()

        // matches needs the whole string to fit the regex, not just a part of it.
        val isValid = walletNumber.matches(navArgs.configurations.walletNumberRegex.toRegex())

        // Logged before the branch, so both valid and invalid attempts are recorded with the flag.
        logEvent("ci_upg_confirm_wallet", bundleOf("valid_number" to isValid))


        if (!isValid) {
            binding.viewEnterNumberBg.setVisible()
            binding.tvWalletNumberValidation.setVisible()
            // Uses the message from the configuration when present, otherwise falls back to the
            // generic string resource.
            binding.tvWalletNumberValidation.text = navArgs.configurations.walletNumberErrorMsg
                ?: getString(StringIds.invalidWalletNumber)
            return
        }

        val containsWalletNumber = mViewModel.containsWalletNumber(
            walletNumber = walletNumber,
            wallets = navArgs.wallets
        )
        // A number the user already has skips the OTP step and navigates with a null requestId.
        if (containsWalletNumber) {
            navigateToConfirm(walletNumber)
            return
        }
        // No navigation happens here; the result arrives through the otpResponse observer, which
        // leads to navigateToPin.
        mViewModel.sendOtp(walletNumber)
    }

    private fun navigateToPin(requestId: String, otpResponse: GenerateOtpResponse) {
        // Read at navigation time and captured by the result listener below, so the same number
        // goes to both the PIN screen and the amount screen.
        val enteredWalletNumber = binding.textInputWalletNumber.text?.toString().orEmpty()
        // Set before navigating so a result posted by the PIN screen is delivered when this
        // fragment is active again; registering the same key again replaces the earlier listener.
        setFragmentResultListener("key_otp_verified") { _, bundle ->
            val otpRequestId = bundle.getString("otp_request_id")
            navigateToConfirm(enteredWalletNumber, otpRequestId)
        }

        // The pin argument is passed as an empty string, and the entered wallet number is sent as
        // the phone argument.
        navigateTo(
            findNavController(),
            EnterNumberDirections.toPinOtp(
                pin = "",
                operation = PinOperation.UPG_FLOW,
                otpVersion = OtpVersion.V2,
                generateOtpResponse = otpResponse,
                phone = enteredWalletNumber,
                requestId = requestId,
                info = getString(StringIds.upgPinTitle),
            )
        )
    }

    /**
     * Shared by the known-wallet path, where requestId is null, and the post-OTP path, where
     * requestId is the id from the fragment result.
     */
    private fun navigateToConfirm(walletNumber: String, requestId: String? = null) {
        val directions = EnterNumberDirections
            .toPaymentMethodCashInAmount(
                walletNumber = walletNumber,
                configurations = navArgs.configurations,
                paymentMethod = navArgs.paymentMethod,
                requestId = requestId,
            )

        navigateTo(findNavController(), directions)
    }


    private fun attachTextFormatter(editText: EditText) {
        // The null check keeps one KeyboardShower per fragment instance even when the view is
        // created again.
        if (textFormatter == null) {
            textFormatter = KeyboardShower()
        }
        textFormatter?.showFor(editText)
    }
}
