/*
 * A bottom-sheet dialog collects a one-time code sent by SMS, checks it through PinOtpViewModel,
 * and then either creates the PIN or hands the verified request id back to the caller.
 * onViewCreated sets up the views, registers an SMS Retriever receiver, subscribes to the view
 * model's LiveData, attaches listeners and, last of all, seeds the view model from the navigation
 * args. The generatedOtp observer starts the countdown. Typed or SMS-filled text goes through
 * onOtpTextChanged to verifyOtp, and the verificationStatus observer then moves on, clears the
 * field or offers a resend.
 */
package com.velrerel.emoneymodule.platform.view.pincode.otp

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.basemodule.models.emoney.response.GenerateOtpResponse
import com.velrerel.emoneymodule.R
import com.velrerel.basemodule.base.platform.view.AbstractBaseActivity
import com.velrerel.basemodule.R as BaseR
import com.velrerel.emoneymodule.databinding.FragmentPinOtpBinding
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import com.velrerel.utility.SmsBroadcastReceiver
import app.util.clearText
import app.util.findFirstDigitsOfLength
import app.util.setGone
import app.util.setOnAfterTextChangedListener
import app.util.setVisible
import status.PinOtpStatus
import network.HttpErrorException
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

class PinOtpFragment : BaseEMoneyBottomSheetDialog() {

    fun getLayoutResId() = R.layout.fragment_pin_otp
    private val args: PinOtpFragmentArgs by navArgs()
    private lateinit var viewBinding: FragmentPinOtpBinding
    lateinit var viewModel: PinOtpViewModel
    /**
     * Recreated for every generated code. startCountDown cancels the previous timer first, so two
     * timers never write tvTimer at once.
     */
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Registered in onViewCreated and unregistered in onDestroy, which checks whether it was ever
     * created.
     */
    private lateinit var smsReceiver: SmsBroadcastReceiver

    /**
     * Carries the entered PIN and operation to the success screen; reached only through the
     * pinCreatedEvent observer.
     */
    private fun navigateToNextScreen() {
        navigateSafely(
            findNavController(),
            PinOtpFragmentDirections.actionToPinCreatedSuccessful(
                pinCode = args.pin,
                operation = args.operation
            )
        )
    }

    private fun setupViews() {
        viewBinding.layoutWarningPin.messageText.setText(getString(R.string.pin_warning_message))
        viewBinding.layoutWarningPin.titleText.setText(getString(R.string.pin_warning_title))
        viewBinding.toolbar.findViewById<View>(BaseR.id.back_button)?.setOnClickListener {
            onToolbarBackClicked(it)
        }
        // The length of otpVersion is the box count, the length that triggers verification and the
        // digit count pulled from an SMS; a six-character value gives six boxes.
        viewBinding.otpEditText.setItemCount(args.otpVersion.length)
        viewBinding.tvPhoneNumber.text = args.phone
        // Info text is hidden when the arg is null or blank.
        viewBinding.tvOtpInfo.isVisible = args.info.isNullOrBlank().not()
        viewBinding.tvOtpInfo.text = args.info
        // As a bottom sheet, the toolbar and its back button are hidden and the sheet background
        // is used instead.
        if (args.isBottomSheet) {
            viewBinding.toolbar.setGone()
            viewBinding.container.setBackgroundResource(BaseR.drawable.bg_bottom_sheet)
        }
    }


    // region listeners
    private fun onToolbarBackClicked(view: View) {
        findNavController().navigateUp()
    }

    /**
     * Runs after every edit, including clearing and SMS autofill, so it logs an entry event each
     * time.
     */
    private fun onOtpTextChanged(text: String) {
        logEvent("Enter_OTP")
        viewBinding.otpUnderLineErrorTextView.setGone()
        // With a six-character otpVersion, only the sixth digit calls verifyOtp; shorter text just
        // hides the error.
        if (text.length == args.otpVersion.length) {
            verifyOtp(text)
        }
        // The rectangle is in the warning layout's own coordinates and covers all of it, asking
        // parents to scroll it into view without forcing an immediate jump.
        viewBinding.layoutWarningPin.root.requestRectangleOnScreen(
            Rect(0, 0, viewBinding.layoutWarningPin.root.width, viewBinding.layoutWarningPin.root.height),
            false
        )
    }

    /**
     * If the view model publishes a new generatedOtp, its observer restarts the countdown.
     */
    private fun onResendClicked(view: View) {
        viewModel.sendOtp(args.otpVersion, args.phone, args.operation.otpOperation)
    }
    // endregion listeners

    private fun logEvent(eventName: String, bundle: Bundle = bundleOf()) {
        bundle.putString("source", args.operation.value)
        logAnalyticsEvent(eventName, bundle)
    }

    // region observers
    private fun observeViewModel() {
        viewModel.isLoading().observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.verificationStatus.observe(viewLifecycleOwner, ::handleOtpStatus)
        viewModel.errorEvent().observe(viewLifecycleOwner, ::handleErrorEvent)
        viewModel.generatedOtp.observe(viewLifecycleOwner, ::onOtpGenerated)
        viewModel.pinCreatedEvent.observe(viewLifecycleOwner, ::onNavigateRequested)
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    /**
     * Null is skipped; the timer's onFinish sets null to drop the last status.
     */
    private fun handleOtpStatus(status: PinOtpStatus?) {
        if(status == null) return
        when (status) {
            PinOtpStatus.OTP_VERIFIED -> onOtpVerified()
            PinOtpStatus.OTP_INVALID -> {
                logEvent("wrong_OTP")
                // Clearing comes before showing the error, so if clearing fires the text listener,
                // which hides the error, the error still ends visible.
                viewBinding.otpEditText.clearText()
                viewBinding.otpUnderLineErrorTextView.setVisible()
            }

            PinOtpStatus.OTP_EXPIRED -> {
                logEvent("wrong_OTP")
                viewBinding.otpEditText.clearText()
                // Shows the resend prompt and hides the timer.
                showResendMessage(R.string.otp_expired)
            }
        }
    }

    /**
     * Only HTTP and I/O errors reach the UI; other values, and exceptions thrown while showing an
     * error, are swallowed.
     */
    private fun handleErrorEvent(it: Any?) {
        try {
            if (it is HttpErrorException) {
                showApiError(it.errorCode(), errorMessageOf(it))
            }
            if (it is IOException) {
                showNoConnectionError()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The response is not read here; startCountDown takes expiresIn from viewModel.generatedOtp.
     */
    private fun onOtpGenerated(response: GenerateOtpResponse) {
        startCountDown()
    }

    private fun onNavigateRequested(none: Unit) {
        navigateToNextScreen()
    }

    /**
     * In UPG_FLOW the dialog pops and publishes requestId under "key_otp_verified"; otherwise
     * createPin runs and pinCreatedEvent later navigates on.
     */
    private fun onOtpVerified() {
        if (args.operation == PinOperation.UPG_FLOW) {
            findNavController().navigateUp()
            setFragmentResult(
                "key_otp_verified",
                bundleOf("otp_request_id" to viewModel.requestId)
            )
        } else {
            viewModel.createPin(args.pin)
        }
    }
    // endregion observers

    private fun showTimerState() {
        viewBinding.tvDontReceiveOtp.setGone()
        viewBinding.tvResendOtp.setGone()
        viewBinding.tvTimer.setVisible()
        viewBinding.tvOtpReceivedWithin.setVisible()
    }

    private fun showResendMessage(@StringRes otpMessageId: Int) {
        viewBinding.tvDontReceiveOtp.text = getString(otpMessageId)
        viewBinding.tvDontReceiveOtp.setVisible()
        viewBinding.tvResendOtp.setVisible()
        viewBinding.tvTimer.setGone()
        viewBinding.tvOtpReceivedWithin.setGone()
    }

    private fun verifyOtp(otp: String) {
        logEvent("Confirm_OTP")
        // After a successful check, a full entry skips the server call and repeats only the next
        // step.
        if (viewModel.isOtpVerified) {
            onOtpVerified()
        } else {
            viewModel.verifyOtp(args.otpVersion, otp, args.operation.otpOperation)
        }
    }

    /**
     * Called from onCreate, so the view model exists before any view code uses it.
     */
    fun initViewModel() {
        viewModel = ViewModelProvider(
            this,
            PinOtpViewModelFactory(requireContext())
        )[PinOtpViewModel::class.java]
    }

    fun setupListeners() {
        viewBinding.tvResendOtp.setOnClickListener(::onResendClicked)
        viewBinding.otpEditText.setOnAfterTextChangedListener(::onOtpTextChanged)
    }


    private fun registerSmsReceiver() {
        smsReceiver = SmsBroadcastReceiver()
        smsReceiver.setListener(object : SmsBroadcastReceiver.SmsBroadcastReceiverListener {
            override fun onSuccess(intent: Intent?) {
                // Ignores broadcasts that arrive after the fragment is detached.
                if (isAdded.not()) return
                // Shows the SMS consent prompt; the result arrives in onActivityResult
                intent?.let { startActivityForResult(it, 5) }
            }

            override fun onFailure() {}
        })
        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Only senders holding the SMS Retriever permission can deliver; the receiver is exported
        // so the system sender can reach it.
        ContextCompat.registerReceiver(
            requireActivity(),
            smsReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    private fun startCountDown() {
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
        showTimerState()
        // With no generated code, the timer views show but no timer runs.
        viewModel.generatedOtp.value?.let {
            val millisInFuture = TimeUnit.SECONDS.toMillis(it.expiresIn)
            countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // For 125 seconds left, this gives 125 s, 2 minutes and 5 seconds, shown as
                    // "02:05".
                    val seconds = millisUntilFinished / 1000
                    val minutes = seconds / 60
                    val remainingSeconds = seconds % 60
                    val timeFormatted = String.format(Locale.ENGLISH, "%02d:%02d", minutes, remainingSeconds)
                    viewBinding.tvTimer.text = timeFormatted
                }

                // Clears the stored status, which handleOtpStatus ignores, and offers a resend.
                override fun onFinish() {
                    viewModel.verificationStatus.value = null
                    showResendMessage(BaseR.string.timer_expired)
                }
            }.start()
        }
    }

    /**
     * Runs after the observers are attached, so the seeded generatedOtp reaches onOtpGenerated and
     * starts the first countdown.
     */
    private fun loadInitialState() {
        viewModel.generatedOtp.value = args.generateOtpResponse
        viewModel.requestId = args.requestId
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 5 matches the consent prompt launched by the receiver.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            data?.let {
                val message = it.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                // Finds the first run of digits as long as otpVersion, e.g. "123456" in a message
                // with a six-character otpVersion.
                val code = message?.let { findFirstDigitsOfLength(it, args.otpVersion.length) }
                // Setting the text runs onOtpTextChanged, which verifies a full-length code.
                viewBinding.otpEditText.setText(code.toString())
            }
        }
    }

    override fun getTheme() = BaseR.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated unattached; the dialog framework adds the root.
        viewBinding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false)
        return viewBinding.root
    }

    override fun onDestroy() {
        if (::smsReceiver.isInitialized) {
            activity?.unregisterReceiver(smsReceiver)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops ticks from writing to views that are being released.
        countDownTimer.cancel()
    }

    /**
     * setupViews runs before the listeners, so its changes do not trigger onOtpTextChanged.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        (activity as? AbstractBaseActivity)?.showKeyboard(viewBinding.otpEditText)
        registerSmsReceiver()
        observeViewModel()
        setupListeners()
        loadInitialState()
    }

    companion object

}
