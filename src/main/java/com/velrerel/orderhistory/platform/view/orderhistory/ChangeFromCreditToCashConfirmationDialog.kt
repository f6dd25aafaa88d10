/*
 * Shows a bottom sheet confirming a switch from credit to cash, built from a validation response
 * in the arguments. onCreate reads the response, and onViewCreated splits its message on "#" into
 * a reject line and a cancel line. Confirm runs the constructor callback and then dismisses, while
 * close only dismisses.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import baseresources.StyleResources
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.orderhistory.databinding.LayoutCancelShipmentFromCreditToCashDialogBinding
import com.velrerel.talabatbase.core.models.ValidationResponse
import orderresources.LayoutResources

class ChangeFromCreditToCashConfirmationDialog(private val listener: (View) -> Unit) : BottomSheetDialogFragment() {
    private var orderId = 0
    private var response: ValidationResponse? = null
    lateinit var binding: LayoutCancelShipmentFromCreditToCashDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResources.bottom_sheet_dialog_style)
        // The sheet cannot be cancelled by the back key, so one of its buttons is expected to
        // close it.
        isCancelable = false

        if (arguments != null) {
            orderId = requireArguments().getInt("order_id")
            response = requireArguments().getParcelable("message")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(inflater, LayoutResources.layout_cancel_shipment_from_credit_to_cash_dialog, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)

        // A message containing "#" is shown in two parts
        if (response?.message?.contains("#")!!) {
            // Runs only when the message contains "#". Otherwise both views keep their layout
            // text, and a null response or message throws in the check above.
            binding.tvorderreject.text = response?.message!!.split("#")[0]
            // Text after a second "#" is ignored.
            binding.tvcancelmessage.text = response?.message!!.split("#")[1]
        }

        // The callback receives the clicked view and runs before the sheet is dismissed.
        binding.btnconfirm.setOnClickListener {
            listener(it)
            dismiss()
        }

        binding.btnclose.setOnClickListener {
            dismiss()
        }
    }

    companion object

}
