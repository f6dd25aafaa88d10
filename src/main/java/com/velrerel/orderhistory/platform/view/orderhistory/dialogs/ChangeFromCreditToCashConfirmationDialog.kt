/*
 * Shows a non-cancelable bottom sheet whose footer and action texts come from a ValidationResponse
 * message in its arguments, and calls the caller's listener only when the confirm view is tapped.
 * onCreate reads the arguments, onCreateView inflates the lateinit binding, and onViewCreated
 * fills the texts and wires the clicks, so the binding must exist before onViewCreated runs.
 * Either click dismisses the sheet.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.res.DimenIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.orderhistory.databinding.LayoutCancelShipmentFromCreditToCashDialogBinding
import com.velrerel.talabatbase.core.models.ValidationResponse
import layout.LayoutRes

class ChangeFromCreditToCashConfirmationDialog(
    private val listener: (View) -> Unit,
) : BottomSheetDialogFragment(){

    private var validationResponse : ValidationResponse? = null
    private var orderId = 0
    lateinit var binding: LayoutCancelShipmentFromCreditToCashDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, DimenIds.bottom_sheet_dialog_style)
        isCancelable = false
        if (arguments != null) {
            // Both keys are read only when arguments were supplied; getParcelable gives null for
            // an absent "message" key.
            orderId = requireArguments().getInt("order_id")
            validationResponse = requireArguments().getParcelable("message")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.layoutCancelShipmentFromCreditToCashDialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)

        // The message carries two texts separated by '#'
        if(validationResponse?.message?.contains("#")!!) {
            // The text before the first '#' goes to the footer and the text after it goes to the
            // action, so "Pay cash#Confirm" gives "Pay cash" and "Confirm". Any part after a
            // second '#' is dropped. Without a '#', both texts keep their layout defaults.
            binding.footerText.text = validationResponse?.message!!.split("#")[0]
            binding.actionText.text = validationResponse?.message!!.split("#")[1]
        }

        // The title text acts as the confirm control, and the body text acts as the cancel
        // control.
        binding.titleText.setOnClickListener(this::onConfirmClicked)
        binding.bodyText.setOnClickListener(this::onCancelClicked)


    }

    private fun onConfirmClicked(view: View) {
        // The listener runs before dismiss, while the sheet is still attached, and it receives the
        // tapped view.
        listener(view)
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        // Cancel closes the sheet without calling the listener.
        dismiss()
    }

    companion object
}
