/*
 * Shows a bottom sheet that confirms a shipment-level action from a validation response in the
 * arguments. onCreate stores that response, and onViewCreated splits its message into main and
 * extra text. The action then decides whether the extra text is hidden or the image is swapped.
 * Confirm and close run the callbacks given to the constructor, then dismiss.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import baseresources.StyleResources
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.orderhistory.databinding.LayoutCancelShipmentDialogBinding
import com.velrerel.talabatbase.core.models.ValidationResponse
import app.settings3.ValidationAction
import app.util.gone
import orderresources.DrawableResources
import orderresources.LayoutResources

/**
 * listenerClose is optional, while listenerConfirm must always be supplied.
 */
class CancelShipmentConfirmationDialog(
    private val listenerConfirm: (View) -> Unit,
    private val listenerClose: ((View) -> Unit)? = null
) : BottomSheetDialogFragment() {
    private var orderId = 0
    private var response: ValidationResponse? = null
    lateinit var binding: LayoutCancelShipmentDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResources.bottom_sheet_dialog_style)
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

        binding = DataBindingUtil.inflate(inflater, LayoutResources.layout_cancel_shipment_dialog, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)

        // A message containing "#" is shown in two parts
        if (!response?.message?.contains("#")!!)
            // A null response or message makes the check above throw through its forced non-null
            // call.
            binding.tvmessage.text = response?.message
        else {
            // For "Line one#Line two", the main text becomes "Line one" and the extra text "Line
            // two". Any text after a second "#" is dropped, and a message that ends in "#" leaves
            // the extra text empty.
            binding.tvmessage.text = response?.message!!.split("#")[0]
            binding.tvExtraText.text = response?.message!!.split("#")[1]
        }

        // These three actions hide the extra text even when the split filled it. An offers change
        // swaps in the offers image and keeps it.
        when (response?.action) {
            ValidationAction.CANCEL_PARENT.value -> {
                binding.tvExtraText.gone()
            }
            ValidationAction.CANCEL_SHIPMENT.value -> {
                binding.tvExtraText.gone()
            }

            ValidationAction.CREDIT_LINE_CHANGED.value -> {
                binding.tvExtraText.gone()
            }

            ValidationAction.CONFIRM_OFFERS_CHANGE.value -> {
                binding.orderdialogiv.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        DrawableResources.ic_offers_changed
                    )
                )
            }
        }

        // The clicked view is passed to the callback before dismissing.
        binding.btnconfirm.setOnClickListener {
            listenerConfirm(it)
            dismiss()
        }

        // With no close callback given, the button only dismisses.
        binding.btnclose.setOnClickListener {
            listenerClose?.invoke(it)
            dismiss()
        }
    }

    companion object

}
