/*
 * Shows a bottom sheet that asks the user to confirm an order cancellation, with a message and an
 * action taken from a ValidationResponse in the arguments. onCreate reads the arguments before
 * onCreateView builds the layout from them, and onViewCreated then attaches the three buttons.
 * Only the cancel button calls back through CancelListener; the primary button logs an optional
 * event, and the close icon just dismisses the sheet.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.orderhistory.databinding.LayoutCancelOrderConfirmationDialogBinding
import com.velrerel.talabatbase.core.models.ValidationResponse
import resources.LayoutRes
import app.res.AmountFields
import app.res.DimenIds
import app.util.setGone
import app.util.setVisible
import app.settings3.ValidationAction

class CancelOrderConfirmationDialog(
    private val eventSource: String? = null,
    private val bundleData: Bundle = bundleOf(),
    private val listener: CancelListener,
) : BaseBottomSheetDialog() {
    /**
     * Set only when arguments exist. If it stays null, the message text is cleared and no action
     * styling applies.
     */
    private var validationResponse: ValidationResponse? = null
    private var orderId: Int = 0
    private lateinit var binding: LayoutCancelOrderConfirmationDialogBinding

    interface CancelListener {

        fun onCancel()
    }

    private fun onCancelClicked(view: View) {
        listener.onCancel()
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        // The event is logged only when a source name was given, with bundleData as its
        // parameters; the sheet closes either way.
        eventSource?.let {
            logEvent(eventSource, bundleData)
        }
        dismiss()
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, DimenIds.bottom_sheet_dialog_style)
        arguments?.let {
            orderId = requireArguments().getInt("order_id")
            validationResponse = requireArguments().getParcelable("message")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutRes.layout_cancel_order_confirmation_dialog,
            container,
            false
        )
        binding.messageText.text = validationResponse?.message

        // Each action code changes one view. For example, a cancellation-not-permitted code hides
        // the cancel button, leaving only confirm and close. Unknown or null actions keep the
        // default layout.
        when (validationResponse?.action) {
            ValidationAction.CANCELLATION_NOT_PERMITTED.code -> binding.cancelConfirmationBtn.setGone()
            ValidationAction.CONFIRM_OFFERS_CHANGE.code -> binding.giftImageView.setVisible()
            ValidationAction.CONFIRM_BELOW_MINIMUM_TICKET_SIZE.code -> binding.messageText.setTextColor(
                ContextCompat.getColor(requireContext(), AmountFields.message_warning_color)
            )
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping outside closes the sheet without calling the listener, the same as the close
        // icon does.
        dialog?.setCanceledOnTouchOutside(true)
        binding.cancelConfirmationBtn.setOnClickListener {
            onCancelClicked(it)
        }
        binding.primaryButton.setOnClickListener {
            onConfirmClicked(it)
        }
        binding.closeIcon.setOnClickListener {
            onDismissClicked(it)
        }
    }

    companion object
}
