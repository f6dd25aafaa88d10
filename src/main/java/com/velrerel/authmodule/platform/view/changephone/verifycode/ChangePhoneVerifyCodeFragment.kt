/*
 * Runs the screen that confirms a phone-number change with a one-time code. onViewCreated copies
 * the navigation arguments into the view model, wires the LiveData observers and starts a
 * two-minute countdown. A code read from an SMS through the user-consent flow is written into the
 * view model's verifyCodeInput; the receiver and onActivityResult both use request code 59.
 * Verifying calls verifyCode, a success for a user that does not exist calls changePhoneNumber,
 * and that result navigates back to the change-phone root. Status codes 422 and 401 switch the
 * timer, resend and error views or leave the flow.
 */
package com.velrerel.authmodule.platform.view.changephone.verifycode

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.velrerel.authmodule.core.data.models.ChangePhoneNumberParams
import com.velrerel.authmodule.core.data.models.VerifyCode
import com.velrerel.authmodule.databinding.FragmentChangePhoneVerifyCodeBinding
import com.velrerel.authmodule.platform.view.loginregister.verifycode.VerifyCodeFragmentHandler
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User
import com.velrerel.utility.SmsBroadcastReceiver
import app.authmodule.resources.LayoutIds
import app.authmodule.resources.ViewIds
import app.res.ColorRes2
import app.res.ResourceIdTable
import app.util.ToastUtil
import util.extractOtp

/**
 * ChangePhoneVerifyCodeFragment
 *
 * Responsible for:
 * - Receiving OTP via SMS user consent
 * - Verifying OTP code
 * - Resending OTP with countdown timer
 * - Submitting phone number change request
 *
 * Architecture:
 * - Uses MVVM with ChangePhoneVerifyCodeViewMode
 * - Uses Navigation Component for args passing
 * - Uses SmsRetriever for OTP detection
 *
 * @see ChangePhoneVerifyCodeViewMode
 * @see VerifyCodeFragmentHandler
 */
class ChangePhoneVerifyCodeFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), VerifyCodeFragmentHandler {
    companion object

    /**
     * Created in registerSmsReceiver on each onStart and unregistered in onDestroy; because it is
     * lateinit, onDestroy relies on onStart having run at least once.
     */
    private lateinit var smsVerificationReceiver: SmsBroadcastReceiver
    private val navArgs: ChangePhoneVerifyCodeFragmentArgs by navArgs()
    /**
     * Assigned in startCountdown, which runs first from onViewCreated and again on each resend;
     * stopCountdown and onDestroyView cancel whichever timer was assigned last.
     */
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Whole seconds left on the countdown, written on each tick. It starts at 0, so canResendCode
     * is false until the first tick.
     */
    private var secondsLeft: Long = 0


    /** @return Fragment layout resource ID. */
    override fun getLayoutId(): Int {
        return LayoutIds.fragment_change_phone_verify_code
    }

    // Retrieves navigation arguments
    fun getArgs(): ChangePhoneVerifyCodeFragmentArgs {
        return navArgs
    }

    // Initializes ViewModel
    override fun initViewModel() {
        val scDaoFactory = ChangePhoneVerifyCodeViewModeFactory(requireContext())
        // Scoping to this fragment lets the same view model instance survive configuration
        // changes; the factory supplies the context-dependent constructor.
        val viewModel = ViewModelProviders.of(this, scDaoFactory)[ChangePhoneVerifyCodeViewMode::class.java]
        setViewModel(viewModel)
    }

    // Displays formatted phone number
    private fun showPhoneNumber() {
        val binding = getViewBinding() as FragmentChangePhoneVerifyCodeBinding
        val viewModel = getViewModel() as ChangePhoneVerifyCodeViewMode
        // The prefix resource, one space, then mobileNumber. This must run after
        // bindArgsToViewModel, or the text shows whatever mobileNumber held before.
        val mobileNumber = "${getString(ResourceIdTable.phoneNumberPrefix)} ${viewModel.mobileNumber.get()}"
        binding.subtitleText.setText(mobileNumber)
    }

    // Populates ViewModel with navigation args
    private fun bindArgsToViewModel() {
        val viewModel = getViewModel() as ChangePhoneVerifyCodeViewMode
        // newPhoneNumber receives the oldMobile argument and mobileNumber receives newMobile.
        // Later code shows, verifies and resends to mobileNumber, and it sends both fields in
        // ChangePhoneNumberParams.
        viewModel.newPhoneNumber.set(navArgs.oldMobile)
        viewModel.mobileNumber.set(navArgs.newMobile)
    }

    // Sets up UI observers and listeners
    private fun setupObservers() {
        val binding = getViewBinding() as FragmentChangePhoneVerifyCodeBinding
        val viewModel = getViewModel() as ChangePhoneVerifyCodeViewMode
        // Focus goes to the code field first, so the keyboard opens on it as soon as the screen
        // appears.
        binding.otpView.requestFocus()
        showKeyboard(binding.otpView)

        binding.otpView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // An empty field always gets the inactive tint. Non-empty text gets the active tint
            // only while the verify button is enabled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isEmpty()) {
                        binding.verifyButton.background.setTintList(
                            ContextCompat.getColorStateList(
                                requireContext(),
                                ColorRes2.buttonInactive
                            )
                        )
                    } else {
                        // A disabled button keeps its current tint while text is typed. It is
                        // disabled after the countdown finishes or after stopCountdown.
                        if (binding.verifyButton.isEnabled.not()) return
                        binding.verifyButton.background.setTintList(
                            ContextCompat.getColorStateList(
                                requireContext(),
                                ColorRes2.buttonActive
                            )
                        )
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Each stream feeds one handler as wired here: resendCodeError goes to handleVerifyError,
        // verifyCodeError to handleResendError, and changePhoneError to handleGenerateError. Using
        // viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.codeErrorMessage.observe(viewLifecycleOwner, Observer { forwardOtpText(it as String?) })
        viewModel.verifyResult.observe(viewLifecycleOwner, Observer { handleVerifyResponse(it as ApiResponse<*>) })
        viewModel.changePhoneResult.observe(viewLifecycleOwner, Observer { onUserRetrieved(it as User) })
        viewModel.resendCodeError.observe(viewLifecycleOwner, Observer { handleVerifyError(it as Int?) })
        viewModel.verifyCodeError.observe(viewLifecycleOwner, Observer { handleResendError(it as Int?) })
        viewModel.changePhoneError.observe(viewLifecycleOwner, Observer { handleGenerateError(it as Int?) })
        // loading() drives the base fragment's loader for every request started from this screen.
        viewModel.loading().observe(viewLifecycleOwner, Observer { onLoadingChanged(it) })
    }

    // Republishes the emitted message on the view model's error message
    private fun forwardOtpText(message: String?) {
        val viewModel = getViewModel() as ChangePhoneVerifyCodeViewMode
        // Whatever codeErrorMessage emits, including null, is copied unchanged into the view
        // model's errorMessage LiveData.
        viewModel.errorMessage().value = message
    }

    // Handles OTP verification response
    private fun handleVerifyResponse(it: ApiResponse<*>) {
        val binding = getViewBinding() as FragmentChangePhoneVerifyCodeBinding
        val viewModel = getViewModel() as ChangePhoneVerifyCodeViewMode

        // There are three outcomes. Success with an existing user shows the server message and
        // goes back. Success with a new user starts the number change. Failure marks the code
        // field as wrong.
        if (it.success) {
            val user = it.data as User
            if (user.isExist) {
                ToastUtil.showLong(requireContext(), it.message)
                activity?.onBackPressed()
            } else {
                // OTP verified → proceed with phone number change
                val params = ChangePhoneNumberParams(
                    viewModel.verifyCodeInput.get(),
                    viewModel.newPhoneNumber.get().trim(),
                    viewModel.mobileNumber.get().trim()
                )
                // The result comes back through changePhoneResult to onUserRetrieved. Errors come
                // back through changePhoneError to handleGenerateError.
                viewModel.changePhoneNumber(getDeviceId(), params)
            }
        } else {
            // The countdown is left running here, so the user can correct the code while time
            // remains.
            binding.otpView.error = getString(ResourceIdTable.invalidCodeError)
            binding.resendCodeText.text = getString(ResourceIdTable.wrongCodeMessage)
        }
    }

    /**
     * The user object is not read; any emission on changePhoneResult counts as success and
     * navigates.
     */
    private fun onUserRetrieved(user: User) {
        navigateToNext()
    }

    // Stops the countdown on a 422 response
    private fun handleVerifyError(statusCode: Int?) {
        // Only 422 stops the countdown and disables verify; any other code or null is ignored.
        if (statusCode == 422) {
            stopCountdown()
        }
    }

    // Shows resend state on 422, navigates away on 401
    private fun handleResendError(statusCode: Int?) {
        // 422 shows the resend or error views, and 401 leaves the flow. Any other status, and
        // null, changes nothing.
        if (statusCode == 422) {
            showResendState()
        } else if (statusCode == 401) {
            navigateAfterFailure()
        }
    }

    // Shows resend state on 422, navigates away on 401
    private fun handleGenerateError(statusCode: Int?) {
        if (statusCode == 422) {
            showResendState()
        } else if (statusCode == 401) {
            navigateAfterFailure()
        }
    }

    // Shows or hides progress loader
    private fun onLoadingChanged(isLoading: Boolean) {
        // isLoading arrives as the LiveData value for the loading() stream.
        if (isLoading) showLoading() else hideLoading()
    }

    // Displays countdown UI state
    private fun showCountdownState() {
        // Only the timer stays visible; the resend, error and limit views are hidden while time
        // runs.
        val binding = getViewBinding() as FragmentChangePhoneVerifyCodeBinding
        binding.timerText.visibility = View.VISIBLE
        binding.resendCodeText.visibility = View.INVISIBLE
        binding.errorText.visibility = View.INVISIBLE
        binding.errorIcon.visibility = View.INVISIBLE
        binding.limitReachedText.visibility = View.INVISIBLE
    }

    private fun navigateToNext() {
        // With inclusive set to false, the back stack is popped down to changePhoneRoot but that
        // root stays, so the target action lands on top of it.
        val navOps = NavOptions.Builder()
            .setPopUpTo(ViewIds.changePhoneRoot, false)
            .build()

        navigateWithOptions(
            findNavController(),
            ChangePhoneVerifyCodeDirections.actionChangePhoneVerifyCodeFragmentToChangePhoneFragment(),
            navOps
        )
    }

    private fun navigateAfterFailure() {
        // With inclusive set to true, changePhoneRoot itself is popped too, so changePhoneStart
        // begins a fresh change-phone stack.
        val navOps = NavOptions.Builder()
            .setPopUpTo(ViewIds.changePhoneRoot, true)
            .build()

        navigateToDestination(
            findNavController(),
            ViewIds.changePhoneStart,
            null,
            navOps
        )
    }

    // Registers SMS receiver for automatic OTP capture
    private fun registerSmsReceiver() {
        // On a retrieved SMS, the receiver hands over the consent intent. Starting it with request
        // code 59 ties its result to onActivityResult.
        smsVerificationReceiver = SmsBroadcastReceiver().also { receiver ->
            receiver.setListener(object : SmsBroadcastReceiver.SmsBroadcastReceiverListener {
                override fun onSuccess(intent: Intent?) {
                    // Starting an activity from a fragment that is no longer attached throws, so
                    // late broadcasts are dropped.
                    if (isAdded.not()) return
                    intent?.let { startActivityForResult(it, 59) }
                }

                override fun onFailure() {}
            })
        }

        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // With SmsRetriever.SEND_PERMISSION required, only senders holding it can deliver. The
        // receiver is exported because the retrieved-SMS broadcast comes from outside the app.
        ContextCompat.registerReceiver(
            requireActivity(),
            smsVerificationReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    // Starts countdown timer
    private fun startCountdown() {
        // The views and the verify button are reset before the timer starts, so a resend after
        // expiry re-enables verification.
        showCountdownState()
        val binding = getViewBinding() as FragmentChangePhoneVerifyCodeBinding
        binding.verifyButton.isEnabled = true

        // The timer runs for 120,000 ms in 1,000 ms steps. On finish, it clears the field and
        // disables verify until the next resend.
        countDownTimer = object : CountDownTimer(120 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates. For example, 119,400 ms left gives 119, and 999 ms
                // gives 0.
                secondsLeft = millisUntilFinished / 1000
                (getViewBinding() as FragmentChangePhoneVerifyCodeBinding).timerText.text =
                    secondsLeft.toString()
            }

            override fun onFinish() {
                resetOtpInput()
                (getViewBinding() as FragmentChangePhoneVerifyCodeBinding).verifyButton.isEnabled = false
            }
        }.also { it.start() }
    }

    // True while more than five seconds remain on the countdown
    private fun canResendCode(): Boolean = secondsLeft > 5

    // Shows resend state
    private fun showResendState() {
        val binding = getViewBinding() as FragmentChangePhoneVerifyCodeBinding
        binding.resendCodeText.visibility = View.INVISIBLE
        binding.errorText.visibility = View.VISIBLE
        binding.errorIcon.visibility = View.VISIBLE
        // canResendCode needs more than 5 seconds left. For example, with 6 left the timer stays
        // shown; with 5 or fewer the resend text appears instead.
        if (canResendCode()) {
            binding.limitReachedText.visibility = View.INVISIBLE
            binding.timerText.visibility = View.VISIBLE
        } else {
            binding.limitReachedText.visibility = View.INVISIBLE
            binding.resendCodeText.visibility = View.VISIBLE
        }
        // Whichever branch ran, limitReachedText ends up invisible.
        binding.limitReachedText.visibility = View.INVISIBLE
    }

    // Stops countdown and disables the verify button
    private fun stopCountdown() {
        // This is the limit-reached state. Verification is disabled, the timer is cancelled, and
        // only limitReachedText is shown.
        val binding = getViewBinding() as FragmentChangePhoneVerifyCodeBinding
        binding.verifyButton.isEnabled = false
        countDownTimer.cancel()
        binding.limitReachedText.visibility = View.VISIBLE
        binding.resendCodeText.visibility = View.INVISIBLE
        binding.errorIcon.visibility = View.INVISIBLE
        binding.errorText.visibility = View.INVISIBLE
        binding.timerText.visibility = View.INVISIBLE
    }

    // Resets input UI
    private fun resetOtpInput() {
        val binding = getViewBinding() as FragmentChangePhoneVerifyCodeBinding
        // Clearing the text also fires the watcher, which resets the verify button to the inactive
        // tint.
        binding.otpView.setText("")
        binding.limitReachedText.visibility = View.INVISIBLE
        binding.resendCodeText.visibility = View.VISIBLE
        binding.errorIcon.visibility = View.INVISIBLE
        binding.errorText.visibility = View.INVISIBLE
        binding.timerText.visibility = View.INVISIBLE
    }

    // Starts SMS User Consent flow
    fun requestSmsConsent() {
        // A null sender lets consent match an SMS from any number. The empty listeners mean a
        // failure to start leaves only manual entry.
        val client = SmsRetriever.getClient(requireActivity())
        client.startSmsUserConsent(null)
            .addOnSuccessListener { }
            .addOnFailureListener { }
    }

    /**
     * Handles SMS user consent result and extracts OTP.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This requires the consent request code, user approval and a non-null intent. Other
        // results, such as a refusal, change nothing.
        if (requestCode == 59 && resultCode == Activity.RESULT_OK && data != null) {
            val message =
                data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)?.extractOtp()
            val viewModel = getViewModel() as ChangePhoneVerifyCodeViewMode
            // The extracted code goes into verifyCodeInput, which onVerifyCodeClicked reads later.
            viewModel.verifyCodeInput.set(message.toString())
        }
    }

    override fun onBackClicked() {
        // The keyboard is hidden before going back, so it does not stay open over the previous
        // screen.
        hideKeyboard()
        activity?.onBackPressed()
    }

    override fun onCallClicked() {
        dialNumber("12345")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Consent is requested once per fragment instance, and the receiver registered in onStart
        // then gets the matching broadcast.
        requestSmsConsent()
    }

    override fun onDestroy() {
        // Unregistering here pairs with the registration made in onStart.
        activity?.unregisterReceiver(smsVerificationReceiver)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops ticks from writing to a binding that no longer belongs to a live
        // view.
        countDownTimer.cancel()
    }

    override fun onGenerateCodeClicked() {
        // A new countdown starts at once, before the resend request, so the timer shows while the
        // request is pending.
        startCountdown()
        val viewModel = getViewModel() as ChangePhoneVerifyCodeViewMode
        viewModel.resendCode(
            viewModel.mobileNumber.get(),
            getDeviceId()
        )
    }

    override fun onStart() {
        super.onStart()
        registerSmsReceiver()
    }

    override fun onVerifyCodeClicked() {
        val viewModel = getViewModel() as ChangePhoneVerifyCodeViewMode
        // It verifies mobileNumber, the number shown on screen, against the code currently held in
        // verifyCodeInput.
        val verifyParams = VerifyCode(
            viewModel.mobileNumber.get(),
            viewModel.verifyCodeInput.get()
        )
        viewModel.verifyCode(true, verifyParams, getDeviceId())
    }

    // Initializes view after creation
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters. The binding gets its variables, args fill the view model before
        // showPhoneNumber reads it, and observers exist before startCountdown assigns
        // countDownTimer, which onDestroyView needs.
        val binding = getViewBinding() as FragmentChangePhoneVerifyCodeBinding
        binding.setViewModel(getViewModel() as ChangePhoneVerifyCodeViewMode)
        binding.setHandler(this)
        bindArgsToViewModel()
        showPhoneNumber()
        setupObservers()
        startCountdown()
    }
}
