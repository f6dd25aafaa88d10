/*
 * Shows a voucher-redeeming form drawn with Compose inside a data-bound fragment layout. The
 * form's state lives in Compose state fields on the fragment: the composables read them, the input
 * handler writes them, and LiveData observers on VoucherViewModel write them again on status,
 * success, failure and loading events. Pressing submit calls redeemVoucher with the typed code. On
 * success the fragment navigates on with the response text. On failure, parseError turns the error
 * into an event name and a message, which set the error state or the blocked state. onViewCreated
 * wires the binding, the Compose content and the observers once the view model exists.
 */
package com.velrerel.homemodule.platform.view.voucher.compose

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.homemodule.R
import com.velrerel.homemodule.core.data.models.redeemvoucher.VoucherErrorResponse
import com.velrerel.homemodule.databinding.FragmentVoucherCouponWithComposeBinding
import com.velrerel.homemodule.platform.view.voucher.VoucherViewModel
import com.velrerel.homemodule.platform.view.voucher.VoucherViewModelFactory

import retrofit2.HttpException

import app.settings3.AppConfig

class VoucherFragmentWithCompose : BaseFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * These are snapshot state, so each write from the input handler or an observer recomposes the
     * composables that read it. couponInput holds the typed code, and statusMessage is the line
     * under the field, empty when there is nothing to show.
     */
    var couponInput by mutableStateOf(TextFieldValue(""))
    var statusMessage by mutableStateOf("")
    var fieldLabel by mutableStateOf("")
    /**
     * Starts false, so the button stays off until a code of the required length is typed.
     */
    var isSubmitEnabled by mutableStateOf(false)
    var isFieldEnabled by mutableStateOf(true)
    /**
     * Only picks the disabled button colour; the real lock comes from isFieldEnabled and
     * isSubmitEnabled.
     */
    var isBlocked by mutableStateOf(false)
    /**
     * Switches the text colour, the border and the leading icon to the error look.
     */
    var isError by mutableStateOf(false)

    override fun getLayoutId() = R.layout.fragment_voucher_coupon_with_compose

    @Composable
    fun SubmitButton() {
        val buttonModifier = Modifier.fillMaxWidth()

        val buttonColors = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = R.color.colorButtonEnabled),
            disabledContainerColor = colorResource(id = if (isBlocked) R.color.colorBlockedButton else R.color.colorDisabledButtonColor),
        )

        val buttonShape = RoundedCornerShape(dimensionResource(id = R.dimen.buttonCorners))


        Button(
            onClick = {
                logEvent("click_voucher", Bundle())
                val viewModel = this.viewModel as VoucherViewModel
                viewModel.redeemVoucher(couponCode = couponInput.text)
            },
            modifier = buttonModifier,
            enabled = isSubmitEnabled,
            shape = buttonShape,
            colors = buttonColors,

            ) {
            Text(text = stringResource(id = R.string.voucher_warning_text_4))
        }

    }

    @Composable
    fun CouponContent() {
        val couponModifier = Modifier.padding(dimensionResource(id = R.dimen.padding12))
        Column(
            modifier = couponModifier
        ) {

            //Title
            val titleText = stringResource(id = R.string.coupon_text_1)

            val fontFamily = FontFamily(Font(R.font.bold))
            Text(
                text = titleText,
                color = Color.Black,
                textAlign = TextAlign.Start,
                fontSize = dimensionResource(id = R.dimen.coupon_text_title_sz).value.sp,
                modifier = Modifier.fillMaxWidth(),
                fontFamily = fontFamily
            )

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.padding4)))

            //Coupon's input field
            CouponInput()

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.padding8)))

            StatusMessage()

            SubmitButton()
        }
    }

    @Composable
    fun CouponInput() {
        val fieldModifier = Modifier
            .padding(0.dp)
            .height(TextFieldDefaults.MinHeight)
            .fillMaxWidth()
        val fieldColors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = colorResource(id = R.color.colorVoucherTextFieldBorder),
            unfocusedBorderColor = colorResource(id = R.color.colorVoucherTextFieldBorder),
            errorBorderColor = colorResource(id = R.color.colorCyber),
            errorLeadingIconColor = colorResource(id = R.color.colorCyber)
        )
        val fontFamily = FontFamily(Font(R.font.main))

        // isError is set by the failure observer and cleared on every edit, so the red text lasts
        // only until the user types.
        val inputColor = if (!isError) {
            Color.Black
        } else {
            colorResource(id = R.color.colorCyber)
        }
        val fieldStyle =
            TextStyle.Default.copy(
                color = inputColor,
                fontSize = dimensionResource(id = R.dimen.padding12).value.sp,
                fontFamily = fontFamily
            )
        val fieldShape = RoundedCornerShape(dimensionResource(id = R.dimen.padding8))

        // Each edit clears the message and the error. Submit is enabled only when the length
        // equals AppConfig.instance.retryCount. If that value is 8, "ABC" leaves the button off
        // and an eight-character code turns it on. If it is 0, the isNotEmpty check keeps the
        // button off for good. The placeholder sets fieldLabel again every time it composes.
        OutlinedTextField(
            value = couponInput,
            onValueChange = {
                couponInput = it
                statusMessage = ""
                isError = false
                isSubmitEnabled =
                    ((it.text.isNotEmpty()) && (it.text.length == AppConfig.instance.retryCount))

            },
            modifier = fieldModifier,
            enabled = isFieldEnabled,
            readOnly = !isFieldEnabled,
            textStyle = fieldStyle,
            placeholder = {
                fieldLabel = stringResource(id = R.string.placeholder)
                Text(
                    text = fieldLabel,
                    color = colorResource(id = R.color.colorTextFieldHint),
                    fontSize = dimensionResource(id = R.dimen.coupon_text_secondary_sz).value.sp,
                    fontFamily = FontFamily(Font(R.font.main)),
                    textAlign = TextAlign.Start

                )
            },
            leadingIcon = {

                if (isError) {
                    // Shown only while isError is true. The empty contentDescription gives
                    // accessibility services no text for it.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_keyboard_alert_24dp),
                        contentDescription = "",
                        modifier = Modifier.offset(
                            y = dimensionResource(id = R.dimen.padding0)
                        )
                    )
                }
            },
            isError = isError,
            singleLine = true,
            shape = fieldShape,
            colors = fieldColors

        )

    }

    @Composable
    fun StatusMessage() {
        val fontFamily = FontFamily(Font(R.font.main))
        // With maxLines = 1, a long server message is cut to a single line.
        Text(
            text = statusMessage,
            color = colorResource(id = R.color.colorCyber),
            textAlign = TextAlign.Start,
            fontSize = dimensionResource(id = R.dimen.coupon_text_secondary_sz).value.sp,
            modifier = Modifier.fillMaxWidth(),
            fontFamily = fontFamily,
            maxLines = 1
        )
    }

    /**
     * Returns (event name, message). For an HTTP error the error body is read as
     * VoucherErrorResponse. Any exception while reading or parsing yields ("", "Exception"), and
     * this includes touching a null parse result. Every other error type yields ("", "").
     */
    fun parseError(errorObject: Any): Pair<String, String> {
        if (errorObject is HttpException) {
            return try {

                val gson = Gson()
                val voucherErrorResponse = gson.fromJson(
                    errorObject.response()?.errorBody()?.charStream(),
                    VoucherErrorResponse::class.java
                )
                // A body without data gives an empty event name, so the failure observer logs no
                // event.
                val eventName = voucherErrorResponse.data?.event ?: ""
                Pair(eventName, voucherErrorResponse.message)
            } catch (e: Exception) {
                Pair("", "Exception")
            }

        }
        return Pair("", "")

    }

    override fun initViewModel() {
        // The factory is built with the fragment's context, so this must run while the fragment is
        // attached.
        val viewModelFactory = VoucherViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, viewModelFactory)[VoucherViewModel::class.java]
    }

    private fun observeViewModel() {

        (viewModel as VoucherViewModel).also { model ->
            model.statusEvent.observe(viewLifecycleOwner) {
                // A blocked status locks the form and shows error_blocked. It does not set
                // isError, so the field keeps its normal colours.
                if (it.blocked) {
                    fieldLabel = ""
                    isBlocked = true
                    isSubmitEnabled = false
                    statusMessage = getString(R.string.error_blocked)
                    isFieldEnabled = false
                }


            }

            // Any redeem result is treated as success. bold_text and message are passed as
            // navigation arguments to the success destination.
            model.redeemResultEvent.observe(viewLifecycleOwner) { response ->

                logEvent("redeem_voucher", Bundle())
                navigate(
                    findNavController(),
                    R.id.action_voucherFragment_to_successfulVoucherFragment, bundleOf(
                        Pair("bold_text", response.data.boldText),
                        Pair("message", response.message)
                    )
                )
            }

            model.failureEvent.observe(viewLifecycleOwner) { errorObject ->

                val pair = parseError(errorObject)
                // Leaves isSubmitEnabled as it is, unlike the server-message branch below.
                fun handleUnexpectedException() {
                    isError = true

                    statusMessage = this.getString(R.string.error_unexpected)
                }

                // The "Exception" marker comes from parseError when the error body could not be
                // read or parsed, and an empty message comes from a non-HTTP error, so the generic
                // unexpected-error text is shown instead of a server message, and submit stays enabled.
                if (pair.second == "Exception" || pair.second.isEmpty()) {
                    handleUnexpectedException()
                } else {
                    // The server's own message is shown and submit is switched off. The next edit
                    // re-enables it through the length rule in CouponInput.
                    isError = true
                    statusMessage = pair.second
                    isSubmitEnabled = false
                }
                val eventName = pair.first
                if (eventName.isNotEmpty()) {
                    logEvent(eventName, Bundle())

                    // Besides locking the form like a blocked status, this event also wipes the
                    // typed code.
                    if (eventName == "block_voucher") {
                        couponInput = TextFieldValue("")
                        fieldLabel = ""
                        isBlocked = true
                        isSubmitEnabled = false
                        isFieldEnabled = false
                    }

                }


            }

            // The loading LiveData drives the base fragment's loading indicator.
            model.loading.observe(viewLifecycleOwner) {
                if (it) showLoading() else hideLoading()
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call runs first, so binding and viewModel are in place before the casts below.
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentVoucherCouponWithComposeBinding).viewModel = (viewModel as VoucherViewModel)
        (viewModel as VoucherViewModel).loadRetailerVoucherStatus()

        (binding as FragmentVoucherCouponWithComposeBinding).couponImage.setOnClickListener {
            // The coupon image acts as a back button for this screen.
            requireActivity().onBackPressed()
        }

        (binding as FragmentVoucherCouponWithComposeBinding).composeView.setContent {
            // The form is wrapped in the default MaterialTheme. Colours and fonts come from
            // resources set on each component.
            MaterialTheme() {
                CouponContent()
            }
        }

        // Observers are bound to viewLifecycleOwner, so they stop when this view is destroyed and
        // are registered again on each onViewCreated.
        observeViewModel()
    }

    companion object
}
