/*
 * Drives the voucher redemption screen using the activity-shared VoucherViewModel. On view
 * creation it requests the retailer's voucher status, wires the code input and apply button, and
 * observes status, redeem result, failure and loading streams. Typing clears error styling and
 * enables apply only when the code has the configured length; apply sends the text to
 * redeemVoucher. A success shows VoucherConfirmationDialog with part of the message in bold, whose
 * confirm goes back; a failure is split by parseErrorResponse into an event name and message that
 * choose the error text, input styling and button colour.
 */
package com.velrerel.homemodule.platform.view.voucher

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.homemodule.core.data.models.redeemvoucher.VoucherErrorResponse
import com.velrerel.homemodule.databinding.FragmentVoucherCouponBinding
import app.settings3.AppConfig
import resources.LayoutIds
import res.ColorIds
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import retrofit2.HttpException
import app.util.FontSpan
import app.util.setGone
import app.util.setVisible

class VoucherFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {
    override fun getLayoutId() = LayoutIds.fragment_voucher_coupon

    /**
     * Init viewModel, shared with the activity
     */
    override fun initViewModel() {
        setViewModel(
            ViewModelProviders.of(
                requireActivity(),
                VoucherViewModelFactory(requireContext())
            ).get(VoucherViewModel::class.java)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentVoucherCouponBinding).setViewModel(viewModel as VoucherViewModel)
        (viewModel as VoucherViewModel).loadRetailerVoucherStatus()

        (binding as FragmentVoucherCouponBinding).backIcon.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // setupCodeInput runs before observeViewModel, so the button starts inactive and a later
        // blocked status or failure can override that state.
        setupCodeInput()
        observeViewModel()

        (binding as FragmentVoucherCouponBinding).applyButton.setOnClickListener {
            logEvent("click_voucher", Bundle())
            (viewModel as VoucherViewModel).redeemVoucher((binding as FragmentVoucherCouponBinding).couponInput.text.toString())
        }
    }

    /**
     * All observers use viewLifecycleOwner, so they stop when the view is destroyed rather than
     * when the fragment is.
     */
    private fun observeViewModel() {
        // Observe voucher status
        (viewModel as VoucherViewModel).statusEvent.observe(viewLifecycleOwner) { status ->
            if (status.blocked) {
                (binding as FragmentVoucherCouponBinding).messageText.setVisible()
                (binding as FragmentVoucherCouponBinding).couponInput.hint = ""
                (binding as FragmentVoucherCouponBinding).couponInput.isEnabled = false
                (binding as FragmentVoucherCouponBinding).messageText.text = getString(ResourceIdTable.voucherBlockedMessage)
                // A blocked status disables both the input and the button; the apply button is
                // made visible for any status, blocked or not.
                setButtonDisabled(ColorIds.buttonBlocked)
            }
            (binding as FragmentVoucherCouponBinding).applyButton.setVisible()
        }
        // Observe redeem result
        (viewModel as VoucherViewModel).redeemResultEvent.observe(viewLifecycleOwner) {
            logEvent("redeem_voucher", Bundle())
            // getFont returns a nullable Typeface, so the span below is built only when the bold
            // font loads.
            val font = ResourcesCompat.getFont(requireContext(), ItemIds.boldFont)
            val referenceMessage = it.data.boldText
            // Returns -1 when boldText is not in message; the span is then skipped.
            val startIndex = it.message.indexOf(referenceMessage)
            val spannable =
                SpannableString(it.message).apply {
                    if (startIndex >= 0) setSpan(
                        font?.let { FontSpan(family = "", newType = font) }
                            ?: run { null },
                        startIndex, startIndex + referenceMessage.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            // Confirming presses back, leaving this screen once the user has acknowledged the
            // result.
            val confirmationDialog = VoucherConfirmationDialog(spannable) {
                requireActivity().onBackPressed()
            }
            confirmationDialog.show(
                (requireContext() as AppCompatActivity).supportFragmentManager,
                confirmationDialog.tag
            )
        }

        // Observe error response
        (viewModel as VoucherViewModel).failureEvent.observe(viewLifecycleOwner) {
            // The pair is (event, message). A non-HTTP failure gives an empty event and message,
            // and an unparsable HTTP body gives the message "Exception".
            val response = parseErrorResponse(it)
            // Only an HttpException whose body parsed reaches the else branch, which shows the
            // server's own message text and marks the input invalid.
            if (response.second == "Exception" || it !is HttpException) {
                (binding as FragmentVoucherCouponBinding).messageText.setVisible()
                (binding as FragmentVoucherCouponBinding).messageText.text = getString(ResourceIdTable.genericErrorMessage)
            } else {
                (binding as FragmentVoucherCouponBinding).messageText.text = response.second
                // showInvalidInputStyle makes messageText visible, which is why this branch does
                // not.
                showInvalidInputStyle()
                // The button stays disabled until the next edit, when onTextChanged checks the
                // length again.
                setButtonDisabled(ColorIds.buttonInactive)
            }
            var event = response.first
            // A null or empty event logs nothing.
            if (!event.isNullOrEmpty()) {
                logEvent(event, Bundle())
                if (event == "block_voucher") {
                    // This runs after the inactive colour set above, so block_voucher leaves the
                    // button in the blocked colour.
                    setButtonDisabled(ColorIds.buttonBlocked)
                }
            }
        }

        (viewModel as VoucherViewModel).loading().observe(viewLifecycleOwner) {
            // The shared loading flag is mapped to showLoading and hideLoading.
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }


    private fun setupCodeInput() {
        // The button starts inactive because the input starts empty, and the input takes focus
        // immediately.
        setButtonDisabled(ColorIds.buttonInactive)
        (binding as FragmentVoucherCouponBinding).couponInput.requestFocus()

        (binding as FragmentVoucherCouponBinding).couponInput.apply {
            configureEditText(this)
        }
        (binding as FragmentVoucherCouponBinding).couponInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

            // Every edit clears error styling, so a failure message disappears as soon as the user
            // types again.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text?.let {
                    resetInputStyle()
                    // With a required length of 8, a 7- or 9-character code keeps the button
                    // inactive and exactly 8 enables it; if retryCount were 0, isEmpty still keeps
                    // an empty input inactive.
                    if (it.isEmpty() || it.length != AppConfig.instance.retryCount) {
                        setButtonDisabled(ColorIds.buttonInactive)
                    } else {
                        setButtonEnabled()
                    }
                }
            }
        })
    }

    /**
     * Adds an error icon at the start of the input, an error tint and an error text colour, and
     * shows messageText; resetInputStyle undoes all of it on the next edit.
     */
    private fun showInvalidInputStyle() {
        (binding as FragmentVoucherCouponBinding).messageText.setVisible()
        (binding as FragmentVoucherCouponBinding).couponInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
            DrawableIds.icInputError, 0, 0, 0
        )
        (binding as FragmentVoucherCouponBinding).couponInput.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor("#FDA29B"))
        (binding as FragmentVoucherCouponBinding).couponInput.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.inputErrorText))
    }

    /**
     * Sets messageText to gone, so it takes no space, and this hides whatever message it held.
     */
    private fun resetInputStyle() {
        (binding as FragmentVoucherCouponBinding).messageText.setGone()
        (binding as FragmentVoucherCouponBinding).couponInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, 0, 0
        )
        (binding as FragmentVoucherCouponBinding).couponInput.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor("#D0D5DD"))
        (binding as FragmentVoucherCouponBinding).couponInput.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.inputText))
    }

    /**
     * color is a colour resource id resolved against the current context, such as buttonInactive
     * or buttonBlocked.
     */
    private fun setButtonDisabled(color: Int) {
        (binding as FragmentVoucherCouponBinding).applyButton.isEnabled = false
        (binding as FragmentVoucherCouponBinding).applyButton.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), color))
    }

    private fun setButtonEnabled() {
        (binding as FragmentVoucherCouponBinding).applyButton.isEnabled = true
        (binding as FragmentVoucherCouponBinding).applyButton.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    ColorIds.buttonActive
                )
            )
    }

    /**
     * Reads the HTTP error body as JSON into VoucherErrorResponse.
     */
    fun parseErrorResponse(it: Any?): Pair<String?, String?> {
        if (it is HttpException) {
            try {
                // Any exception while reading the body or accessing its fields is caught below and
                // turned into the "Exception" message, which the failure observer treats as a
                // generic error.
                val response = Gson().fromJson(
                    it.response()?.errorBody()?.charStream(),
                    VoucherErrorResponse::class.java
                )
                // A missing data object gives an empty event, which the failure observer skips.
                val event = if (response.data == null) "" else response.data!!.event

                return Pair(event, response.message)

            } catch (e: Exception) {
                return Pair("", "Exception")
            }
        } else {
            return Pair("", "")
        }
    }

    companion object

}
