/*
 * Shows a bottom sheet asking to confirm an order cancellation, shaped by a validation response.
 * onCreate reads the order id and the parcelable "message" response from the fragment arguments.
 * onCreateView shows the response message and adjusts the layout by its action. onViewCreated
 * wires the buttons, each of which dismisses the sheet.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import baseresources.ColorResources
import baseresources.StyleResources
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.orderhistory.databinding.LayoutCancelOrderConfirmationDialogBinding
import com.velrerel.talabatbase.core.models.ValidationResponse
import app.settings3.ValidationAction
import app.util.gone
import app.util.visible
import orderresources.LayoutResources

/**
 * The listener and event data come through the constructor, not the arguments bundle.
 */
class CancelOrderConfirmationDialog(
    private val eventSource: String? = null,
    private val bundleData: Bundle = bundleOf(),
    private val listener: CancelListener
) : BaseBottomSheetDialog() {
    /**
     * Stays 0 when no arguments are set, and Bundle.getInt also yields 0 for a missing key.
     */
    private var orderId = 0
    private var response: ValidationResponse? = null
    private lateinit var binding: LayoutCancelOrderConfirmationDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResources.bottom_sheet_dialog_style)

        // Without arguments the response stays null, so the message is blank and no action branch
        // below matches.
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

        binding = DataBindingUtil.inflate(inflater, LayoutResources.layout_cancel_order_confirmation_dialog, container, false)
        binding.tvmessage.text = response?.message

        // An action matching none of these values keeps the default layout. When cancellation is
        // not permitted, hiding the cancel button leaves only confirm and close.
        when(response?.action) {
            ValidationAction.CANCELLATION_NOT_PERMITTED.value -> {
                binding.cancelConfirmationBtn.gone()
            }

            ValidationAction.CONFIRM_OFFERS_CHANGE.value -> {
                binding.giftImageView.visible()
            }

            ValidationAction.CONFIRM_BELOW_MINIMUM_TICKET_SIZE.value -> {
                binding.tvmessage.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorResources.summerskyblue
                    )
                )
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setCanceledOnTouchOutside(true)

        // The listener is told before the sheet is dismissed.
        binding.cancelConfirmationBtn.setOnClickListener {
            listener.onCancel()
            dismiss()
        }

        binding.btnconfirm.setOnClickListener {
            // An event is logged only when a source was given, with bundleData, which is empty by
            // default.
            eventSource?.let {
                logEvent(it, bundleData)
            }
            dismiss()
        }

        binding.btnclose.setOnClickListener {
            dismiss()
        }
    }

    interface CancelListener {
        fun onCancel()
    }

    companion object

}
