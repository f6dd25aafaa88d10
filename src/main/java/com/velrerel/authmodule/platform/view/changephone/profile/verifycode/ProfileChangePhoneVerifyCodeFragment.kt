/*
 * Drives the code-entry screen for changing a profile phone number: it shows the number from
 * navigation arguments, runs a two-minute countdown and sends the entered code to
 * ProfileChangePhoneVerifyCodeViewModel, reacting to its LiveData results. SMS autofill spans the
 * lifecycle: onCreate asks the SmsRetriever client for user consent, onStart registers a broadcast
 * receiver that launches the consent intent, and onActivityResult copies the extracted code into
 * verifyCodeField. Clicks arrive through VerifyCodeFragmentHandler, bound into the layout in
 * onViewCreated. The screen moves among countdown, error, limit-exceeded and expired states by
 * setting the visibility of the timer, resend, subtitle, phone and call texts.
 */
package com.velrerel.authmodule.platform.view.changephone.profile.verifycode

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.velrerel.authmodule.R
import com.velrerel.authmodule.core.data.models.VerifyCode
import com.velrerel.authmodule.databinding.FragmentProfileChangePhoneVerifyCodeBinding
import com.velrerel.authmodule.platform.view.loginregister.verifycode.VerifyCodeFragmentHandler
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.utility.SmsBroadcastReceiver
import resources.R as ResourcesR
import app.util.ToastUtil
import util.extractOtp

class ProfileChangePhoneVerifyCodeFragment :
    BaseFragment<ProfileChangePhoneVerifyCodeViewModel, FragmentProfileChangePhoneVerifyCodeBinding>(),
    VerifyCodeFragmentHandler {
    /**
     * Set only in startCountdown, which onViewCreated calls, so showLimitExceeded and
     * onDestroyView must not run before the view is created.
     */
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Whole seconds left, updated on each tick; it keeps the last tick's value after the timer
     * finishes or is cancelled, and isResendAvailable reads it.
     */
    private var secondsRemaining: Long = 0L
    /**
     * Kept so onDestroy can unregister the receiver that registerSmsReceiver registered on the
     * activity.
     */
    private var smsReceiver: SmsBroadcastReceiver? = null

    val args by navArgs<ProfileChangePhoneVerifyCodeFragmentArgs>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_profile_change_phone_verify_code
    }

    /**
     * The factory receives requireContext(), so this must run while the fragment is attached.
     */
    override fun initViewModel() {
        setViewModel(
            ViewModelProviders.of(
                this,
                ProfileChangePhoneVerifyCodeViewModelFactory(requireContext())
            ).get(ProfileChangePhoneVerifyCodeViewModel::class.java)
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding the view model and this handler lets the layout read its fields and route clicks
        // to the on...Clicked methods.
        binding.setVerifyCodeViewModel(viewModel)
        binding.setVerifyCodeHandler(this)

        // Order matters: the number must be in phoneNumberField before the title reads it back,
        // and the timer starts only after the observers are attached.
        showMobileNumber()
        setupViews()
        startCountdown()
    }

    private fun showMobileNumber() {
        // Stores the navigation argument in the view model, where onVerifyCodeClicked and
        // onGenerateCodeClicked read it for their requests.
        viewModel.phoneNumberField.set(args.mobile)
        binding.titleText.text = getString(ResourcesR.string.enter_the_otp_we_sent_to) + " " +
                viewModel.phoneNumberField.get()
    }

    private fun setupViews() {
        binding.otpView.requestFocus()
        showKeyboard(binding.otpView)

        // Tints the verify button grey while the field is empty, and primary when it has text and
        // the button is enabled; text with a disabled button leaves the tint unchanged.
        binding.otpView.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isEmpty()) {
                        binding.verifyButton.background.setTintList(
                            ContextCompat.getColorStateList(
                                requireContext(),
                                ResourcesR.color.color_disabled_field_default
                            )
                        );
                    } else if (binding.verifyButton.isEnabled()) {
                        binding.verifyButton.background.setTintList(
                            ContextCompat.getColorStateList(
                                requireContext(),
                                ResourcesR.color.color_primary_default
                            )
                        );
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        viewModel.codeErrorMessage.observe(viewLifecycleOwner) {
            viewModel.otpInput.value = it
        }

        // A successful response with data.isExist shows its message and goes back; success without
        // it calls changePhoneNumber; a failure marks the code incorrect and sets the resend text.
        viewModel.userResponse.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.success) {
                    if (it.data.isExist) {
                        ToastUtil.showLong(requireContext(), it.message)
                        activity?.onBackPressed()
                    } else {
                        viewModel.changePhoneNumber(getAuthToken())
                    }
                } else {
                    binding.otpView.error = getString(ResourcesR.string.code_is_incorrect)
                    binding.resendCodeText.text = getString(ResourcesR.string.resend_code)
                }
            }
        }

        // Any dummyResult emission, whatever its value, navigates on.
        viewModel.dummyResult.observe(viewLifecycleOwner) {
            navigateToNextScreen()
        }

        // Only code 422 is handled: it stops the timer and shows the call option; other codes are
        // ignored.
        viewModel.resendError.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it == 422) {
                    showLimitExceeded()
                }
            }
        }

        // For verify errors, as for change-phone errors below, 422 shows the error state and 401
        // leaves for the profile graph; other codes are ignored.
        viewModel.verifyError.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it == 422) {
                    showErrorState()
                } else if (it == 401) {
                    navigateToProfile()
                }
            }
        }

        viewModel.changePhoneError.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it == 422) {
                    showErrorState()
                } else if (it == 401) {
                    navigateToProfile()
                }
            }
        }


        viewModel.loadingState.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    private fun showCountdownState() {
        binding.timerText.visibility = View.VISIBLE
        binding.resendCodeText.visibility = View.INVISIBLE
        binding.phoneNumberText.visibility = View.INVISIBLE
        binding.subtitleText.visibility = View.INVISIBLE
        binding.callText.visibility = View.INVISIBLE
    }

    private fun navigateToNextScreen() {
        val directions = VerifyCodeFragmentDirections.actionToNextScreen()
        navigateSafely(findNavController(), directions)
    }

    /**
     * Pops nav_profile_graph inclusively before opening the profile deep link, so going back does
     * not return here.
     */
    private fun navigateToProfile() {
        val popUpToOptions = NavOptions.Builder()
            .setPopUpTo(R.id.nav_profile_graph, inclusive = true)
            .build()
        navigateToDeepLink(findNavController(), Uri.parse("myApp://profileFragment"), popUpToOptions)
    }

    private fun registerSmsReceiver() {
        // On success the receiver's intent is started for a result under OTP_REQUEST_CODE; the
        // isAdded check skips it once the fragment is detached.
        val smsReceiver = SmsBroadcastReceiver().apply {
            setListener(object : SmsBroadcastReceiver.SmsBroadcastReceiverListener {
                override fun onSuccess(intent: Intent?) {
                    //open user consent screen for result
                    if (isAdded) {
                        intent?.let { it ->
                            startActivityForResult(it, OTP_REQUEST_CODE)
                        }
                    }

                }

                override fun onFailure() {

                }
            })
        }
        this.smsReceiver = smsReceiver
        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Only senders holding SmsRetriever.SEND_PERMISSION can deliver the broadcast, and the
        // exported flag lets broadcasts from outside the app reach it.
        ContextCompat.registerReceiver(
            requireActivity(),
            smsReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }


    /**
     * Each call, including every resend, builds a new 120000 ms timer (2 * 60 * 1000) ticking
     * every 1000 ms, re-enables verify and shows the countdown views.
     */
    private fun startCountdown() {
        showCountdownState()
        binding.verifyButton.isEnabled = true
        countDownTimer = object : CountDownTimer(2 * 60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, so 119500 ms shows as 119.
                secondsRemaining = millisUntilFinished / 1000
                binding.timerText.text = secondsRemaining.toString()
            }

            // On expiry the input is cleared, the resend text is shown and verify stays disabled
            // until onGenerateCodeClicked restarts the countdown.
            override fun onFinish() {
                resetOtpInput()
                binding.verifyButton.isEnabled = false
            }
        }
        countDownTimer.start()
    }

    /**
     * True only with more than 5 seconds left: at 6 the error state keeps the timer visible, and
     * at 5 it shows the resend text instead.
     */
    private fun isResendAvailable() = secondsRemaining > 5

    private fun showErrorState() {
        binding.resendCodeText.visibility = View.INVISIBLE
        binding.phoneNumberText.visibility = View.VISIBLE
        binding.subtitleText.visibility = View.VISIBLE
        if (isResendAvailable()) {
            binding.callText.visibility = View.INVISIBLE
            binding.timerText.visibility = View.VISIBLE
        } else {
            binding.callText.visibility = View.INVISIBLE
            binding.resendCodeText.visibility = View.VISIBLE
        }
        binding.callText.visibility = View.INVISIBLE
    }

    /**
     * Cancelling here means onFinish will not run, so the input is not cleared and the resend text
     * stays hidden.
     */
    private fun showLimitExceeded() {
        binding.verifyButton.isEnabled = false
        countDownTimer.cancel()
        binding.callText.visibility = View.VISIBLE
        binding.resendCodeText.visibility = View.INVISIBLE
        binding.subtitleText.visibility = View.INVISIBLE
        binding.phoneNumberText.visibility = View.INVISIBLE
        binding.timerText.visibility = View.INVISIBLE

    }

    /**
     * Clearing the text triggers the watcher, which tints the verify button grey.
     */
    private fun resetOtpInput() {
        binding.otpView.setText("")
        binding.callText.visibility = View.INVISIBLE
        binding.resendCodeText.visibility = View.VISIBLE
        binding.subtitleText.visibility = View.INVISIBLE
        binding.phoneNumberText.visibility = View.INVISIBLE
        binding.timerText.visibility = View.INVISIBLE
    }


    /**
     * Stops the timer so its ticks do not write to the binding after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer.cancel()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Results with another request code, a result other than RESULT_OK or no data are
            // ignored.
            OTP_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                val otp: String? = message?.let { it.extractOtp() }
                // If the intent carries no message, otp is null and toString() stores the text
                // "null".
                viewModel.verifyCodeField.set(otp.toString())
            }
        }
    }

    /**
     * Passing null as the sender accepts a message from any sender; the message itself arrives
     * through the receiver, and both task listeners are empty.
     */
    fun requestSmsConsent() {
        val smsRetrieverClient = SmsRetriever.getClient(requireActivity())
        val task = smsRetrieverClient.startSmsUserConsent(null)
        task.addOnSuccessListener {
        }
        task.addOnFailureListener {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestSmsConsent()
    }

    override fun onStart() {
        super.onStart()
        registerSmsReceiver()
    }

    /**
     * Unregisters from the activity, where registerSmsReceiver registered it, before
     * super.onDestroy runs.
     */
    override fun onDestroy() {
        smsReceiver?.let { receiver ->
            activity?.unregisterReceiver(receiver)
        }
        super.onDestroy()
    }


    /**
     * Builds VerifyCode from the view model's phone and code fields and sends it with the auth
     * token.
     */
    override fun onVerifyCodeClicked() {
        val verifyCode = VerifyCode(viewModel.phoneNumberField.get(), viewModel.verifyCodeField.get())
        viewModel.validateAndVerify(true, verifyCode, getAuthToken())
    }

    /**
     * Restarts the countdown before requesting a new code, so a 422 reply then cancels this fresh
     * timer through showLimitExceeded.
     */
    override fun onGenerateCodeClicked() {
        startCountdown()
        viewModel.requestResendCode(viewModel.phoneNumberField.get(), getAuthToken())
    }

    override fun onCallClicked() {
        dialNumber(SEND_TO_NUMBER)
    }

    override fun onBackClicked() {
        hideKeyboard()
        activity?.onBackPressed()
    }

    companion object {
        /**
         * The same value has to be used by startActivityForResult and checked in onActivityResult.
         */
        const val OTP_REQUEST_CODE = 59
        const val SEND_TO_NUMBER = "12345"
    }
}
