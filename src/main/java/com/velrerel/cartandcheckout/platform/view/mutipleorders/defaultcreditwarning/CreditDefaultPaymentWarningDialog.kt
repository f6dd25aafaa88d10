/*
 * Bottom sheet that shows a credit message from the "credit_msg" argument and sends its button
 * presses to a DefaultPaymentWarningListener. The listener must be set through
 * setPaymentWarningListener before a button is pressed. The cancel button reports a credit
 * confirmation and the confirm button reports a switch to cash, and each then dismisses. The icon
 * only dismisses. Every dismissal goes through onDismiss, so onDismissed fires after either button
 * callback as well.
 */
package com.velrerel.cartandcheckout.platform.view.mutipleorders.defaultcreditwarning

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.cartandcheckout.databinding.DialogDefaultCreditPaymentWariningBinding

import app.res.StyleIds

import layouts.LayoutIds

class CreditDefaultPaymentWarningDialog : BottomSheetDialogFragment() {

    private lateinit var binding: DialogDefaultCreditPaymentWariningBinding
    private var listener: DefaultPaymentWarningListener? = null

    fun setPaymentWarningListener(defaultPaymentWarningListener: DefaultPaymentWarningListener) {
        listener = defaultPaymentWarningListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.bottom_sheet_dialog_theme)
        // Lets a tap outside or the back button close the sheet, which still reaches onDismiss.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, LayoutIds.dialog_default_credit_payment_warining, container, false)
        return binding.root
    }

    /**
     * The listener is called before the framework tears down the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        listener?.onDismissed()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textView: TextView = binding.messageText
        // With no arguments or no "credit_msg" key, the text is null and the view shows nothing.
        textView.text = arguments?.getString("credit_msg")

        binding.warningIcon.setOnClickListener {
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            listener?.onCreditPaymentConfirmed()
            dismiss()
        }

        binding.confirmButton.setOnClickListener {
            listener?.onChangedToCashSelected()
            dismiss()
        }
    }

    companion object
}
