/*
 * Shows a bottom sheet with a support phone number and a WhatsApp number, both underlined, and
 * handles taps. Close dismisses the sheet, the support row dials through the hosting activity, and
 * the WhatsApp row opens WhatsApp. The WhatsApp group is visible only when the stored country
 * identifier equals "EG", ignoring case. onCreateView assigns the binding before calling
 * populateContent and bindClickListeners, which both depend on it.
 */
package com.velrerel.emoneymodule.platform.view.support

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.basemodule.base.platform.view.AbstractBaseActivity
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.LayoutContactSupportBinding
import app.settings3.StatusTextResolver
import app.prefs.AppPreferences
import app.res.StyleIds

class CallSupportBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Using this before onCreateView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var mViewDataBinding: LayoutContactSupportBinding

    private fun populateContent() {
        // When the fragment has no context, the text is set to null.
        mViewDataBinding.supportNumberText.text = context?.let { StatusTextResolver.getSupportPhoneNumber(it) }
        mViewDataBinding.whatsappNumberText.text = "01000000000"

        // Show Whatsapp if country is Egypt
        mViewDataBinding.groupWhatsapp.visibility = if (AppPreferences(requireContext()).getCountryIdentifier().equals(
                "EG",
                ignoreCase = true
            )
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // OR-ing keeps the existing paint flags and adds only the underline.
        mViewDataBinding.supportNumberText.paintFlags =
            mViewDataBinding.supportNumberText.paintFlags.or(Paint.UNDERLINE_TEXT_FLAG)
        mViewDataBinding.whatsappNumberText.paintFlags =
            mViewDataBinding.whatsappNumberText.paintFlags.or(Paint.UNDERLINE_TEXT_FLAG)
    }

    private fun bindClickListeners() {
        mViewDataBinding.closeButton.setOnClickListener(this::onCloseClicked)
        mViewDataBinding.callSupportLayout.setOnClickListener(this::onSupportTextClicked)
        mViewDataBinding.whatsappLayout.setOnClickListener(this::onPhoneClicked)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * When the host activity is not an AbstractBaseActivity, the tap does nothing.
     */
    private fun onSupportTextClicked(view: View) {
        (activity as? AbstractBaseActivity)?.dialPhone(context?.let { StatusTextResolver.getSupportPhoneNumber(it) })
    }

    private fun onPhoneClicked(view: View) {
        (activity as? AbstractBaseActivity)?.openWhatsApp("+2 01000000000")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, StyleIds.bottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewDataBinding = DataBindingUtil.inflate(
            inflater, R.layout.layout_contact_support,
            container, false
        )
        // Tying the binding to the view lifecycle stops bound LiveData updates once the view is
        // destroyed.
        mViewDataBinding.lifecycleOwner = viewLifecycleOwner
        // A tap outside the sheet cancels it.
        dialog?.setCanceledOnTouchOutside(true)
        populateContent()
        bindClickListeners()
        return mViewDataBinding.root
    }

    companion object {
        const val GONE_VISIBILITY = View.GONE
    }
}
