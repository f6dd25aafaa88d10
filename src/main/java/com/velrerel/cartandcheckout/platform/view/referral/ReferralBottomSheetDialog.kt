/*
 * Shows a bottom sheet where the user enters a mobile number for a referral and hands it to a
 * ReferralInteractionListener. Submit or the keyboard Done action check that the field is
 * non-empty, then either pass the number to confirmMobile or show an inline error that the next
 * edit clears. The sheet does not close itself after a submit, and onDialogDismissed fires
 * whenever its view is destroyed.
 */
package com.velrerel.cartandcheckout.platform.view.referral

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.databinding.LayoutReferralDialogBinding
import app.util.setVisible

class ReferralBottomSheetDialog() : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutReferralDialogBinding

    /**
     * Null when the fragment manager recreates the fragment through the no-argument constructor
     * while restoring state; every call goes through ?. and is then skipped.
     */
    private var listener: ReferralInteractionListener? = null

    constructor(listener: ReferralInteractionListener) : this() {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ReferralBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_referral_dialog, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Fires on every view teardown, whether from cancelButton, a dismiss by the host or a
        // configuration change.
        listener?.onDialogDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.setOnShowListener { di: DialogInterface ->
            // Open the sheet fully expanded
            val bottomSheet = (di as BottomSheetDialog).findViewById<View>(MaterialR.id.design_bottom_sheet) as FrameLayout
            val bottomSheetBehavior: BottomSheetBehavior<*> =
                BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        binding.submitButton.setOnClickListener {
            submitMobile()
        }

        binding.mobileInput.setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            // Only the Done action is consumed; other IME actions return false and keep their
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitMobile()
                handled = true
            }

            handled
        }

        binding.mobileInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit hides an error shown by showError.
                clearError()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * errorTxt becomes INVISIBLE rather than GONE, so it keeps its space and the sheet's height
     * does not change.
     */
    private fun clearError() {
        binding.inputLayout.error = ""
        binding.errorTxt.visibility = View.INVISIBLE
    }

    private fun submitMobile() {
        // Only an empty field is rejected: "" shows referral_mobile_required, while " " or any
        // other text goes to confirmMobile unchanged.
        if (!TextUtils.isEmpty(binding.mobileInput.text.toString())) {
            listener?.confirmMobile(binding.mobileInput.text.toString())
        } else {
            val inputError = getString(R.string.referral_mobile_required)
            showError(inputError)
        }
    }

    fun showError(error: String) {
        // A blank error string puts inputLayout in its error state while the message itself
        // appears in errorTxt; the method is public, so a host can show its own errors here.
        binding.inputLayout.error = " "
        binding.errorTxt.text = error
        binding.errorTxt.setVisible()
    }
}
