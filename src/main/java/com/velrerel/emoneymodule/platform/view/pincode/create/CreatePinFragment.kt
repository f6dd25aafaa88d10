/*
 * Drives creation of a new PIN in two fields: an entry field whose text is stored in the view
 * model and validated there, and a confirmation field that only accepts input once the view model
 * reports the PIN valid. View model results reach the fragment through observed streams: a
 * weak-PIN error disables and clears the confirmation field, and a valid signal enables it. The
 * confirm button requests an OTP only when both fields match, and the OTP response then navigates
 * to verification with the PIN, operation and request id. The confirmation field's input type
 * doubles as the enabled flag that its feedback logic checks.
 */
package com.velrerel.emoneymodule.platform.view.pincode.create

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.models.emoney.response.GenerateOtpResponse
import com.velrerel.emoneymodule.core.domain.pincode.create.OtpVersion
import com.velrerel.emoneymodule.databinding.FragmentPinCreateBinding
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import app.res.ColorRes2
import app.res.DrawableRes
import res.StringRes
import app.res.DrawableIds
import app.ids.LayoutIds
import app.ids.StringIds
import app.util.setGone
import app.util.setInvisible
import app.util.setOnAfterTextChangedListener
import app.util.setVisible

/**
 * Every access casts binding to FragmentPinCreateBinding and viewModel to CreatePinViewModel; the
 * second cast relies on initViewModel having created that view model.
 */
class CreatePinFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {
    override fun getLayoutId(): Int = LayoutIds.fragmentPinCreate

    /**
     * The operation from these arguments picks the headers and is also sent to analytics and to
     * the OTP screen.
     */
    private val args: CreatePinFragmentArgs by navArgs()
    /**
     * Holds the confirmation text from the previous change, so the re-enter event is logged only
     * when that field goes from empty to one character.
     */
    private var lastPin = ""

    /**
     * Logs the cancel event before the base class handles the back press.
     */
    override fun handleBackNavigation() {
        logAnalyticsEvent("cancel_create_password", bundleOf())
        super.handleBackNavigation()
    }

    override fun initViewModel() {
        // The provider is scoped to this fragment, so the same view model instance is returned
        // while this fragment lives.
        val factory = CreatePinViewModelFactory(requireContext())
        viewModel = ViewModelProvider(
            this,
            factory
        ).get(CreatePinViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(
            "",
            (binding as FragmentPinCreateBinding).toolbar
        )

        // Observers are attached before listeners, so validation results from the first keystroke
        // already have a handler.
        setHeadersForOperation()
        observeViewModel()
        setupListeners()
        focusPinField()
        navigateToCreatePassword()
    }

    /**
     * Only these two operations replace the layout's header texts; any other operation keeps the
     * defaults.
     */
    private fun setHeadersForOperation() {
        if (PinOperation.ADD_DEVICE == args.operation) {
            setAddDeviceHeaders()
        }
        if (PinOperation.INSTANT_CASH_IN == args.operation) {
            setInstantCashInHeaders()
        }
    }

    private fun setAddDeviceHeaders() {
        (binding as FragmentPinCreateBinding).tvTitle.text =
            getString(StringIds.addDeviceTitle)
        (binding as FragmentPinCreateBinding).tvDescription.text =
            getString(StringIds.createPinDescription)
    }

    private fun setInstantCashInHeaders() {
        (binding as FragmentPinCreateBinding).tvTitle.text =
            getString(StringIds.instantCashInTitle)
        (binding as FragmentPinCreateBinding).tvDescription.text =
            getString(StringIds.createPinDescription)
    }

    /**
     * Focuses the PIN field and opens the keyboard so typing can begin right away.
     */
    private fun focusPinField() {
        (binding as FragmentPinCreateBinding).edtPin.requestFocus()
        showKeyboard((binding as FragmentPinCreateBinding).edtPin)
    }

    private fun setupListeners() {
        (binding as FragmentPinCreateBinding).btnConfirm.setOnClickListener {
            logAnalyticsEvent("confirm_new_password", bundleOf())
            submitPin()
        }
        (binding as FragmentPinCreateBinding).edtPin.setOnAfterTextChangedListener { pin ->
            if (pin.length == 1 && (viewModel as CreatePinViewModel).pin.value.isNullOrEmpty())
                logAnalyticsEvent("Enter_new_password", bundleOf())
            onPinEntered(pin)
        }
        (binding as FragmentPinCreateBinding).edtConfirmPin.setOnAfterTextChangedListener { confirmPin ->
            if (confirmPin.length == 1 && lastPin.isEmpty())
                logAnalyticsEvent("Reenter_new_password", bundleOf())
            // Updated after the check above so that the check compares against the previous text.
            lastPin = confirmPin
            validateConfirmPin(confirmPin)
        }
    }

    /**
     * When isClear is set, the text is cleared before the input type changes; disabling uses
     * TYPE_NULL, which validateConfirmPin treats as "field disabled".
     */
    private fun setConfirmPinEnabled(isEnable: Boolean, isClear: Boolean) {
        if (isClear)
            (binding as FragmentPinCreateBinding).edtConfirmPin.setText("")
        // Changing the input type resets the typeface, so it is restored afterwards
        val typeface = (binding as FragmentPinCreateBinding).edtConfirmPin.typeface
        (binding as FragmentPinCreateBinding).edtConfirmPin.inputType =
            if (isEnable)
                // Enabled state accepts digits only and masks them as a password.
                InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_VARIATION_PASSWORD
            else {
                InputType.TYPE_NULL
            }
        (binding as FragmentPinCreateBinding).edtConfirmPin.setTypeface(typeface)
        (binding as FragmentPinCreateBinding).edtConfirmPin.isFocusable = isEnable
        (binding as FragmentPinCreateBinding).edtConfirmPin.isFocusableInTouchMode = isEnable
    }

    private fun submitPin() {
        // If the PIN fails validation, this method does nothing further.
        if ((viewModel as CreatePinViewModel).validatePin()) {
            if (doPinsMatch())
                (viewModel as CreatePinViewModel).requestOtp()
            else {
                val confirmPin = (binding as FragmentPinCreateBinding).edtConfirmPin.text?.toString() ?: ""
                // Forces feedback regardless of length, so a short or empty confirmation still
                // shows an error on submit.
                validateConfirmPin(confirmPin, true)
            }
        }
    }

    private fun doPinsMatch(): Boolean {
        val pin = (binding as FragmentPinCreateBinding).edtPin.text?.toString()
        val confirmPinText = (binding as FragmentPinCreateBinding).edtConfirmPin.text?.toString()
        // Both texts must be non-null and equal: "1234" and "1234" match, while "1234" and "123"
        // do not.
        return pin != null && pin == confirmPinText
    }

    private fun validateConfirmPin(confirmPin: String, ignoreLengthValidation: Boolean = false) {
        // Feedback appears only when the field is enabled and either forced or at least four
        // characters long; typing "123" hides it, while "1234" compares the two PINs.
        if ((binding as FragmentPinCreateBinding).edtConfirmPin.inputType !=
            InputType.TYPE_NULL &&
            (ignoreLengthValidation || confirmPin.length >= 4)
        ) {
            (binding as FragmentPinCreateBinding).viewConfirmPinBg.setVisible()
            (binding as FragmentPinCreateBinding).tvConfirmPinValidation.setVisible()
            // With the length check in place, an empty value can only reach here through the
            // forced path from submitPin.
            if (confirmPin.isEmpty()) {
                setConfirmPinValidationStyle(
                    DrawableRes.bgEditTextError,
                    ColorRes2.errorBackground,
                    DrawableIds.icAlert,
                    ColorRes2.errorIconTint,
                    ColorRes2.errorText,
                    StringRes.confirmPinRequired
                )
            } else {
                if (doPinsMatch()) {
                    setConfirmPinValidationStyle(
                        DrawableRes.bgEditTextDefault,
                        ColorRes2.successBackground,
                        DrawableRes.icValid,
                        ColorRes2.successIconTint,
                        ColorRes2.successText,
                        StringRes.pinsMatch
                    )
                } else {
                    // Logged on every mismatching check, including repeated keystrokes past four
                    // characters.
                    logAnalyticsEvent("wrong_reenter_password", bundleOf())
                    setConfirmPinValidationStyle(
                        DrawableRes.bgEditTextError,
                        ColorRes2.errorBackground,
                        DrawableIds.icAlert,
                        ColorRes2.errorIconTint,
                        ColorRes2.errorText,
                        StringRes.pinsDoNotMatch
                    )
                }
            }
            (binding as FragmentPinCreateBinding).scrollView.scrollTo(
                (binding as FragmentPinCreateBinding).viewConfirmPinBg.x.toInt(),
                (binding as FragmentPinCreateBinding).viewConfirmPinBg.y.toInt()
            )
        } else {
            (binding as FragmentPinCreateBinding).viewConfirmPinBg.setInvisible()
            (binding as FragmentPinCreateBinding).tvConfirmPinValidation.setInvisible()
            (binding as FragmentPinCreateBinding).edtConfirmPin.setBackgroundResource(DrawableRes.bgEditTextDefault)
        }
    }

    /**
     * Each drawable is mutated before tinting, so that changing its tint does not affect other
     * views that share the same drawable state.
     */
    @Suppress("DEPRECATION")
    private fun setConfirmPinValidationStyle(
        edtConfirmPinBg: Int,
        confirmPinValidationBg: Int,
        confirmPinValidationDrawable: Int,
        confirmPinValidationDrawableTint: Int,
        confirmPinValidationTextColor: Int,
        confirmPinValidationText: Int
    ) {
        (binding as FragmentPinCreateBinding).edtConfirmPin.setBackgroundResource(edtConfirmPinBg)
        (binding as FragmentPinCreateBinding).viewConfirmPinBg.background.mutate().setTint(
            ContextCompat.getColor(
                requireContext(),
                confirmPinValidationBg
            )
        )

        // If the icon cannot be loaded, null is passed and no start drawable is shown.
        val drawable = ContextCompat.getDrawable(requireContext(), confirmPinValidationDrawable)?.mutate()
        drawable?.setTint(
            ContextCompat.getColor(
                requireContext(),
                confirmPinValidationDrawableTint
            )
        )
        (binding as FragmentPinCreateBinding).tvConfirmPinValidation.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawable, null, null, null
        )
        (binding as FragmentPinCreateBinding).tvConfirmPinValidation.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                confirmPinValidationTextColor
            )
        )
        (binding as FragmentPinCreateBinding).tvConfirmPinValidation.text =
            getString(confirmPinValidationText)
    }

    /**
     * The view model always receives the latest text; an empty PIN disables and clears the
     * confirmation field and shows the neutral prompt.
     */
    private fun onPinEntered(pin: String) {
        (viewModel as CreatePinViewModel).pin.value = pin
        if (pin.isEmpty()) {
            setConfirmPinEnabled(false, true)
            setPinValidation(
                edtPinBg = DrawableRes.bgEditTextDefault,
                viewEnterPinBg = ColorRes2.neutralBackground,
                pinValidationText = StringRes.emptyPinValidation,
                pinValidationColor = ColorRes2.neutralText,
                pinValidationDrawable = DrawableIds.icAlert,
                pinValidationDrawableTint = ColorRes2.neutralIconTint
            )
        } else {
            (viewModel as CreatePinViewModel).validatePin()
        }
    }

    /**
     * Set pin validation message.
     *
     * @param pinValidationMsg resource ID of the extra message shown below the edit
     *                         text. If null that message is hidden.
     */
    @Suppress("SameParameterValue")
    private fun setPinValidation(
        edtPinBg: Int,
        viewEnterPinBg: Int,
        pinValidationText: Int,
        pinValidationColor: Int,
        pinValidationDrawable: Int,
        pinValidationDrawableTint: Int,
        pinValidationMsg: Int? = null
    ) {
        (binding as FragmentPinCreateBinding).edtPin.setBackgroundResource(edtPinBg)
        (binding as FragmentPinCreateBinding).viewEnterPinBg.background.mutate().setTint(
            ContextCompat.getColor(
                requireContext(),
                viewEnterPinBg
            )
        )
        (binding as FragmentPinCreateBinding).tvPinValidation.text =
            getString(pinValidationText)
        (binding as FragmentPinCreateBinding).tvPinValidation.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                pinValidationColor
            )
        )
        // The icon is mutated before tinting for the same reason as in
        // setConfirmPinValidationStyle.
        val drawable = ContextCompat.getDrawable(requireContext(), pinValidationDrawable)?.mutate()
        drawable?.setTint(
            ContextCompat.getColor(
                requireContext(),
                pinValidationDrawableTint
            )
        )
        (binding as FragmentPinCreateBinding).tvPinValidation.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawable, null, null, null
        )
        if (pinValidationMsg == null)
            (binding as FragmentPinCreateBinding).tvPinValidationMessage.setGone()
        else {
            (binding as FragmentPinCreateBinding).tvPinValidationMessage.setVisible()
            (binding as FragmentPinCreateBinding).tvPinValidationMessage.text = getString(
                pinValidationMsg
            )
        }
    }

    /**
     * Logs the screen-open event with the operation value as its source; this method does not
     * navigate.
     */
    private fun navigateToCreatePassword() {
        logAnalyticsEvent(
            "create_password",
            bundleOf("source" to args.operation.value)
        )
    }

    private fun navigateToOtpVerify(generateOtpResponse: GenerateOtpResponse) {
        // If the view model holds no PIN, no navigation happens.
        val pin = (viewModel as CreatePinViewModel).pin.value ?: return
        // The phone number falls back to an empty string when no user is available; the OTP
        // version is fixed to V2.
        navigate(
            findNavController(),
            CreatePinFragmentDirections.createDirections(
                pin = pin,
                operation = args.operation,
                otpVersion = OtpVersion.V2,
                generateOtpResponse = generateOtpResponse,
                phone = getUser()?.phoneNumber ?: "",
                requestId = (viewModel as CreatePinViewModel).requestId
            )
        )
    }

    /**
     * Bound to viewLifecycleOwner, so updates stop when the view is destroyed; a null OTP response
     * is ignored.
     */
    private fun observeViewModel() {
        (viewModel as CreatePinViewModel).isLoading().observe(viewLifecycleOwner, this::onLoadingChanged)
        (viewModel as CreatePinViewModel).pinErrorEvent.observe(viewLifecycleOwner, this::onWeakPassword)
        (viewModel as CreatePinViewModel).navigationEvent.observe(viewLifecycleOwner, this::onPasswordValid)
        (viewModel as CreatePinViewModel).otpResponse.observe(viewLifecycleOwner) { it?.let(this::onOtpResponse) }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading)
            showLoading()
        else
            hideLoading()
    }

    /**
     * A null message is ignored; otherwise the confirmation field is cleared and locked, and the
     * view model's message is shown under the weak-PIN label.
     */
    private fun onWeakPassword(errorMsgRes: Int?) {
        errorMsgRes?.let {
            logAnalyticsEvent("weak_password", bundleOf())
            setConfirmPinEnabled(
                isEnable = false,
                isClear = true
            )
            setPinValidation(
                edtPinBg = DrawableRes.bgEditTextError,
                viewEnterPinBg = ColorRes2.errorBackground,
                pinValidationText = StringRes.weakPin,
                pinValidationColor = ColorRes2.errorText,
                pinValidationDrawable = DrawableIds.icAlert,
                pinValidationDrawableTint = ColorRes2.errorIconTint,
                pinValidationMsg = errorMsgRes
            )
        }
    }

    /**
     * The Unit value carries no data; the signal marks the PIN as valid and unlocks the
     * confirmation field without clearing what it already holds.
     */
    private fun onPasswordValid(aUnit: Unit) {
        setPinValidation(
            edtPinBg = DrawableRes.bgEditTextDefault,
            viewEnterPinBg = ColorRes2.successBackground,
            pinValidationText = StringRes.pinValid,
            pinValidationColor = ColorRes2.successText,
            pinValidationDrawable = DrawableRes.icValid,
            pinValidationDrawableTint = ColorRes2.successIconTint
        )
        setConfirmPinEnabled(
            isEnable = true,
            isClear = false
        )
    }

    /**
     * Forwards the non-null response to navigation.
     */
    private fun onOtpResponse(model: GenerateOtpResponse) {
        navigateToOtpVerify(model)
    }
}
