/*
 * Runs the screen that checks a six-digit one-time code. It shows the phone number it was sent to,
 * takes the code either typed in or filled from an SMS read with the user's consent, submits it
 * through the view model and sends the user on according to the result. Observers set up in
 * setupOtpInput turn the view model's LiveData into view changes or navigation: the verify
 * response, error status codes, loading, the IxraVik status and two events. A 120-second
 * CountDownTimer controls when the resend and call options appear. The timer writes
 * countdownSeconds on each tick, and canResend reads it. The SMS consent request starts in
 * onCreate, the receiver is registered again in each onStart, and the consent intent it starts
 * returns through onActivityResult into viewModel.code.
 */
package com.velrerel.authmodule.platform.view.loginregister.verifycode

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.toSpannable
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.velrerel.authmodule.core.data.models.VerifyCode
import com.velrerel.authmodule.databinding.FragmentVerifyCodeBinding
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.talabatbase.core.models.FirebaseToken
import com.velrerel.utility.SmsBroadcastReceiver
import app.settings3.AppConfig
import app.res.ColorRes2
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.authmodule.resources.LayoutIds
import app.authmodule.resources.ViewIds
import app.util.FontSpan
import app.util.normalizeDigits
import features.AppFeatures

class VerifyCodeFragment : BaseFragment<VerifyCodeViewModel, FragmentVerifyCodeBinding>(), VerifyCodeFragmentHandler {

    companion object {
        /**
         * Request code that pairs the consent activity started by the receiver with its result in
         * onActivityResult, which ignores any other request code.
         */
        private const val REQ_USER_CONSENT = 59
    }

    /**
     * Replaced on every onStart by registerSmsReceiver; because it is lateinit, onStart and
     * onDestroy check isInitialized before unregistering it.
     */
    private lateinit var smsVerificationReceiver: SmsBroadcastReceiver
    /**
     * Assigned only in startCountdown; showResendAvailable and onDestroyView cancel it without an
     * isInitialized check, so they depend on startCountdown having run from onViewCreated.
     */
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Whole seconds left at the last tick, starting at 0; neither cancel nor onFinish resets it,
     * so after the timer stops it keeps its last tick value.
     */
    private var countdownSeconds: Long = 0

    /**
     * Computed anew on every read; only ConnectionResult.SUCCESS counts as available, and any
     * other status makes onCreate skip the consent request.
     */
    private val isPlayServicesAvailable: Boolean
        get() {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            val statusCode = googleApiAvailability.isGooglePlayServicesAvailable(requireContext())
            return statusCode == ConnectionResult.SUCCESS
        }

    // ----------------------------------------------------------
    // Utilities
    // ----------------------------------------------------------

    private fun resetInputState() {
        // Called in both onStart and onStop, so a returning screen starts with an empty code and
        // no loading state; the null posted to verifyResponse reaches handleVerifyResponse, which
        // ignores it.
        viewModel.code.set("")
        viewModel.verifyResponse.postValue(null)
        viewModel.loading().postValue(false)
    }

    /**
     * Show recipient phone number in title.
     */
    private fun showPhoneNumberMessage() {
        val message = "${getString(ResourceIdTable.phoneMessagePrefix)} ${args.mobile}"

        // viewModel.name carries the mobile number from here on, into VerifyCode, the register
        // arguments, the resend request and analytics.
        viewModel.name.set(args.mobile)

        // The span starts at the first occurrence of the number: with prefix "Sent to" and mobile
        // "0700", the message is "Sent to 0700" and the span covers 8 to 12.
        val startIndex = message.indexOf(args.mobile)
        val spannableString = message.toSpannable()

        val font = ResourcesCompat.getFont(requireContext(), ItemIds.phoneNumberFont)
        spannableString.setSpan(
            font?.let { FontSpan("", it) },
            startIndex,
            startIndex + args.mobile.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        with(binding.phoneText) {
            setText(spannableString, TextView.BufferType.SPANNABLE)
        }
    }

    // ----------------------------------------------------------
    // OTP Input Handling
    // ----------------------------------------------------------

    private fun setupOtpInput() {

        // Focus OTP field
        with(binding.otpView) {
            requestFocus()
            hideKeyboard(this)
        }

        // OTP text watcher
        binding.otpView.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (s == null) return

                // Any edit hides the invalid-code description that showInvalidCode shows.
                with(binding.descriptionText) {
                    visibility = View.GONE
                }

                // Exactly six characters counts as a complete code: the button is enabled, the
                // filled background is applied and the code is submitted at once, without a tap.
                // Any other length, including a deletion from six, disables the button and
                // restores the empty background.
                if (s.length == 6) {

                    with(binding.verifyButton) {
                        isEnabled = true
                    }

                    with(binding.otpView) {
                        setTextColor(this@VerifyCodeFragment.resources.getColor(ColorRes2.otpTextColor))
                        setItemBackground(this@VerifyCodeFragment.resources.getDrawable(DrawableIds.otpItemFilledBackground))
                    }

                    onVerifyCodeClicked()

                } else {

                    with(binding.verifyButton) {
                        isEnabled = false
                    }

                    with(binding.otpView) {
                        setTextColor(this@VerifyCodeFragment.resources.getColor(ColorRes2.otpTextColor))
                        setItemBackground(this@VerifyCodeFragment.resources.getDrawable(DrawableIds.otpItemBackground))
                    }
                }
            }
        })

        // error observer
        viewModel.errorMessage().observe(viewLifecycleOwner) { errorMessage ->
            setOtpValue(errorMessage)
        }

        // Verify response observer
        viewModel.verifyResponse.observe(viewLifecycleOwner) { response ->
            handleVerifyResponse(response as? ApiResponse<User>)
        }

        // The status arrives untyped and is cast safely, so a value that is not an Int becomes
        // null and matches nothing; here only 422 has an effect, and it brings up the call option.
        viewModel.invalidCodeError.observe(viewLifecycleOwner) { statusCode ->
            handleRateLimited(statusCode as? Int)
        }

        // On authError, 422 marks the entered code as wrong, 401 goes to the sign-in destination,
        // and every other code is ignored.
        viewModel.authError.observe(viewLifecycleOwner) { statusCode ->
            handleErrorCode(statusCode as? Int)
        }

        viewModel.loading().observe(viewLifecycleOwner) { loading ->
            handleLoadingState(loading)
        }

        // The IxraVik status is requested by fetchIxraVik after an existing-user login and decides
        // which flow opens next.
        viewModel.ixraVik.observe(viewLifecycleOwner) { status ->
            handleIxraVik(status)
        }

        // Both event payloads are ignored: retryEvent only logs an analytics event, and
        // connectionErrorEvent opens the main flow.
        viewModel.retryEvent.observe(viewLifecycleOwner) { onNotInScope(Unit) }

        viewModel.connectionErrorEvent.observe(viewLifecycleOwner) { onSuccessfulLogin(Unit) }
    }

    private fun handleIxraVik(status: IxraVik) {
        // Pops the back stack up to and including the login destination before opening the next
        // flow.
        findNavController().popBackStack(ViewIds.LOGIN_DESTINATION, true)
        if (status.active) {
            openEMoneyFlow(status)
        } else {
            openMainFlow()
        }
    }

    private fun onNotInScope(unit: Unit) {
        trackEvent("not_in_the_scope", Bundle())
    }

    private fun onSuccessfulLogin(unit: Unit) {
        openMainFlow()
    }

    private fun setOtpValue(errorMessage: String) {
        with(viewModel.codeErrorMessage) {
            value = errorMessage
        }
    }

    private fun handleVerifyResponse(response: ApiResponse<User>?) {
        // A null response, such as the one resetInputState posts, is skipped entirely.
        response?.let { apiResponse ->
            if (apiResponse.success) {
                logScreenEvent("Login_OTP", "VERIFY_FRAGMENT", Bundle())

                hideKeyboard(binding.otpView)

                val user = apiResponse.data

                // isExist separates returning users, who finish login here, from new users, who go
                // on to registration with the verified code.
                if (user.isExist) {
                    // Existing user - complete login
                    hideLoading()
                    logEvent("Sg_confirm_mobile_number", Bundle().apply {
                        putBoolean("validity", true)
                        putBoolean("is_new_user", false)
                        putString("mobile_number", viewModel.name.get())
                        putBoolean("market_type_selection", appPreferences.isMarketTypeSelectionEnabled())
                    })
                    logEvent("login", Bundle())

                    // The push token is posted only when the view model holds a non-empty one.
                    if (viewModel.deviceToken.isNotEmpty()) {
                        viewModel.postDeviceToken(deviceId, FirebaseToken(viewModel.deviceToken))
                    }

                    // For an existing user, the first matching case wins. A true
                    // inaccurate-location flag opens the location screen with phone, name, null,
                    // the market name (empty if null) and true. Otherwise, if the register-guide
                    // feature or the lite flavor is on, the IxraVik status is fetched and
                    // handleIxraVik decides. Otherwise the login stack is popped, the guide is
                    // marked skipped and the main flow opens.
                    if (user.isInaccurateLocation == true) {
                        findNavController().navigate(
                            VerifyCodeFragmentDirections.toLocation(
                                user.phoneNumber,
                                user.name,
                                null,
                                user.marketName ?: "",
                                true
                            )
                        )
                    } else if (AppFeatures.isRegisterGuideEnabled() || AppConfig.isLiteFlavor()) {
                        viewModel.fetchIxraVik()
                    } else {
                        findNavController().popBackStack(ViewIds.LOGIN_DESTINATION, true)
                        viewModel.skipRegisterGuide(true)
                        openMainFlow()
                    }

                } else {
                    // New user - navigate to register
                    navigateToRegister()
                }
            } else {
                // Handle invalid code case
                binding.otpView.setError(getString(ResourceIdTable.otpErrorMessage))
                // A response that arrives but is unsuccessful shows the error on the field and
                // sets the resend label text; whether that label is visible is left to the other
                // handlers.
                binding.generateCodeText.text = getString(ResourceIdTable.resendCodeLabel)
            }
        }
    }


    private fun handleRateLimited(statusCode: Int?) {
        if (statusCode == 422) {
            showResendAvailable()
        }
    }

    private fun handleErrorCode(statusCode: Int?) {
        when (statusCode) {
            422 -> {
                // Invalid OTP
                showInvalidCode()
            }

            401 -> {
                navigateToSignIn()
            }
        }
    }

    private fun handleLoadingState(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    /**
     * Runs at every countdown start: it clears the field and leaves only the timer visible, hiding
     * the resend, description and call views.
     */
    private fun resetCountdownView() {
        with(binding) {
            otpView.setText("")
            timerText.visibility = View.VISIBLE
            generateCodeText.visibility = View.INVISIBLE
            descriptionText.visibility = View.GONE
            callText.visibility = View.INVISIBLE
            otpView.setTextColor(resources.getColor(ColorRes2.otpTextColor))
            otpView.setItemBackground(resources.getDrawable(DrawableIds.otpItemBackground))

        }
    }

    private fun navigateToSignIn() {
        val action = VerifyCodeFragmentDirections.toNextScreen()
        navigateTo(findNavController(), action)
    }

    private fun navigateToRegister() {
        // The same confirmation event as the existing-user path, with is_new_user set to true.
        logEvent("Sg_confirm_mobile_number", Bundle().apply {
            putBoolean("validity", true)
            putBoolean("is_new_user", true)
            putString("mobile_number", viewModel.name.get())
            putBoolean("market_type_selection", appPreferences.isMarketTypeSelectionEnabled())
        })
        // The registration screen receives the mobile number and the code that was just verified.
        val action = VerifyCodeFragmentDirections.toRegisterName(
            viewModel.name.get(),
            viewModel.code.get()
        )

        navigateTo(findNavController(), action)
    }

    // ----------------------------------------------------------
    // SMS Retriever
    // ----------------------------------------------------------

    /**
     * Register SMS receiver to automatically read OTP.
     */
    private fun registerSmsReceiver() {
        // A new receiver on every registration. Its success callback starts the consent intent for
        // a result, but only while the fragment is attached, because startActivityForResult needs
        // a host.
        smsVerificationReceiver = SmsBroadcastReceiver().apply {
            setListener(object : SmsBroadcastReceiver.SmsBroadcastReceiverListener {
                override fun onSuccess(intent: Intent?) {
                    if (isAdded && intent != null) {
                        startActivityForResult(intent, REQ_USER_CONSENT)
                    }
                }

                override fun onFailure() {
                }
            })
        }

        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

        // Registered on the activity as exported, with SmsRetriever.SEND_PERMISSION required of
        // the sender, so only broadcasts from a holder of that permission are delivered.
        ContextCompat.registerReceiver(
            requireActivity(),
            smsVerificationReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The code is used only when the user approved the prompt (RESULT_OK) for REQ_USER_CONSENT
        // and data came back; a declined prompt leaves the current code as it is.
        if (requestCode == REQ_USER_CONSENT && resultCode == Activity.RESULT_OK && data != null) {
            val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            // The whole SMS body goes to normalizeDigits, and its result, converted with toString,
            // becomes viewModel.code.
            val code = normalizeDigits(message)
            viewModel.code.set(code.toString())
        }
    }

    // ----------------------------------------------------------
    // Countdown Timer
    // ----------------------------------------------------------

    /**
     * Start countdown timer for OTP resend.
     */
    private fun startCountdown() {

        // Resetting first means every run, including one started by a resend, begins with an empty
        // field and only the timer showing.
        resetCountdownView()

        // Runs for 120 seconds and ticks once a second. Each start cancels the timer that was
        // running before assigning a new one. startCountdown is called from onViewCreated and
        // from onGenerateCodeClicked.
        if (this::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        countDownTimer = object : CountDownTimer(120_000, 1_000) {

            override fun onFinish() {
                // When time runs out the field is cleared, the resend label appears and the verify
                // button is disabled until six characters are entered again.
                resetViewsForResend()
            }

            override fun onTick(millisUntilFinished: Long) {

                // Integer division truncates, so 119_400 ms left gives 119.
                countdownSeconds = millisUntilFinished / 1000

                // Joins prefix, separator, seconds and suffix with spaces; only the prefix part is
                // recolored.
                val countdownMessage =
                    "${getString(ResourceIdTable.countdownPrefix)} ${getString(ResourceIdTable.countdownSeparator)} $countdownSeconds ${
                        getString(ResourceIdTable.countdownSuffix)
                    }"
                // The message begins with the prefix, so this index is 0 and the span covers the
                // prefix's length.
                val prefixIndex = countdownMessage.indexOf(getString(ResourceIdTable.countdownPrefix))
                val spannable = countdownMessage.toSpannable()
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#D0D5DD")),
                    prefixIndex,
                    prefixIndex + getString(ResourceIdTable.countdownPrefix).length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.timerText.setText(spannable, TextView.BufferType.SPANNABLE)
            }
        }.start()
    }

    private fun canResend(): Boolean {
        // True while more than 5 seconds were left at the last tick. showInvalidCode then keeps
        // the timer showing; at 30 seconds the timer stays, and at 5 or fewer it shows the resend
        // label instead.
        return countdownSeconds > 5
    }

    private fun showInvalidCode() {
        with(binding) {
            // The field turns to error colors and the description appears; callText ends up
            // invisible on every path through this method.
            otpView.setTextColor(resources.getColor(ColorRes2.otpErrorTextColor))
            otpView.setItemBackground(resources.getDrawable(DrawableIds.otpItemErrorBackground))

            generateCodeText.visibility = View.INVISIBLE
            descriptionText.visibility = View.VISIBLE
            if (canResend()) {
                callText.visibility = View.INVISIBLE
                timerText.visibility = View.VISIBLE
            } else {
                callText.visibility = View.INVISIBLE
                generateCodeText.visibility = View.VISIBLE
            }
            callText.visibility = View.INVISIBLE
        }
    }

    private fun showResendAvailable() {
        // Cancelling stops any later tick or onFinish from overwriting this state, which leaves
        // only the call option visible.
        countDownTimer.cancel()
        with(binding) {
            callText.visibility = View.VISIBLE
            generateCodeText.visibility = View.INVISIBLE
            descriptionText.visibility = View.GONE
            timerText.visibility = View.INVISIBLE
            otpView.setTextColor(resources.getColor(ColorRes2.otpTextColor))
            otpView.setItemBackground(resources.getDrawable(DrawableIds.otpItemBackground))
        }
    }

    private fun resetViewsForResend() {
        with(binding) {
            otpView.setText("")
            callText.visibility = View.INVISIBLE
            generateCodeText.visibility = View.VISIBLE
            descriptionText.visibility = View.GONE
            timerText.visibility = View.INVISIBLE
            otpView.setTextColor(resources.getColor(ColorRes2.otpTextColor))
            otpView.setItemBackground(resources.getDrawable(DrawableIds.otpItemBackground))
            verifyButton.isEnabled = false
        }
    }

    /**
     * Targets for the method references on the consent task's listeners; both throw away their
     * argument, so the success or failure of startSmsUserConsent changes nothing on screen.
     */
    private fun toUnit(ignored: Void?) = Unit

    private fun ignoreException(exception: Exception) = Unit

    // ----------------------------------------------------------
    // Lifecycle
    // ----------------------------------------------------------

    override fun onStart() {
        super.onStart()
        // onStart registers the receiver on every start and first unregisters the earlier one, so
        // onDestroy only has to unregister the latest one.
        if (this::smsVerificationReceiver.isInitialized) {
            activity?.unregisterReceiver(smsVerificationReceiver)
        }
        registerSmsReceiver()
        resetInputState()
    }

    override fun onStop() {
        super.onStop()
        resetInputState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Consent listening begins once each time the fragment is created; the SMS that arrives
        // afterwards is delivered to the receiver registered in onStart.
        if (isPlayServicesAvailable) {
            requestSmsConsent()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        // The fragment is the binding's handler, and it implements the click callbacks of
        // VerifyCodeFragmentHandler below.
        binding.setHandler(this)
        // Stays disabled until the text watcher sees six characters.
        binding.verifyButton.isEnabled = false
        showPhoneNumberMessage()
        setupOtpInput()
        startCountdown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops ticks and onFinish from writing to binding views after the view is
        // destroyed.
        countDownTimer.cancel()
    }

    override fun onDestroy() {
        if (this::smsVerificationReceiver.isInitialized) {
            activity?.unregisterReceiver(smsVerificationReceiver)
        }
        super.onDestroy()
    }

    override fun initViewModel() {

        // ViewModelProviders scopes the view model to this fragment, so it outlives recreation of
        // the view; the factory is given the context.
        viewModel = ViewModelProviders.of(
            this,
            VerifyCodeViewModelFactory(requireContext())
        ).get(VerifyCodeViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fragment_verify_code
    }

    override fun onBackClicked() {
        hideKeyboard(binding.otpView)
        activity?.onBackPressed();
    }

    // ----------------------------------------------------------
    // User Actions
    // ----------------------------------------------------------

    override fun onVerifyCodeClicked() {

        // Does nothing unless the field holds exactly six characters; the code sent is read from
        // viewModel.code, not from the field text.
        if (binding.otpView.text?.length != 6) return

        val code = VerifyCode(viewModel.name.get(), viewModel.code.get())

        viewModel.submitVerifyCode(false, code, deviceId)

        logEvent("Sg_confirm_otp", Bundle().apply {
            putBoolean("market_type_selection", appPreferences.isMarketTypeSelectionEnabled())
        })
    }

    override fun onGenerateCodeClicked() {

        logEvent("Sg_resend_otp", Bundle().apply {
            putBoolean("market_type_selection", appPreferences.isMarketTypeSelectionEnabled())
        })

        // The countdown restarts, clearing the field, before the new code is requested for the
        // same mobile number.
        startCountdown()

        viewModel.requestCode(viewModel.name.get(), deviceId)
    }

    override fun onCallClicked() {

        dialNumber("12345")
    }

    /**
     * Navigation arguments; showPhoneNumberMessage reads mobile from them.
     */
    val args by navArgs<VerifyCodeFragmentArgs>()

    fun requestSmsConsent() {

        val client = SmsRetriever.getClient(requireActivity())

        // A null sender means an SMS from any sender can trigger the consent prompt.
        val task: Task<Void> = client.startSmsUserConsent(null)

        task.addOnSuccessListener(::toUnit)
            .addOnFailureListener(::ignoreException)
    }
}
