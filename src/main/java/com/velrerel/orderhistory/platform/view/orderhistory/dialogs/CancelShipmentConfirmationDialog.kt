/*
 * Shows a bottom sheet confirming a shipment cancellation, filled from a ValidationResponse passed
 * in the arguments. The message is split into a footer and an extra line, and the action code
 * decides which extras are shown. Two tappable views route to the confirm and close lambdas, and
 * each one dismisses the sheet after its lambda runs.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.orderhistory.databinding.LayoutCancelShipmentDialogBinding
import com.velrerel.talabatbase.core.models.ValidationResponse
import orderresources.DrawableResources
import orderresources.LayoutRes
import app.res.DimenIds
import app.util.setGone
import app.settings3.ValidationAction

class CancelShipmentConfirmationDialog(
    private val listenerConfirm: (View) -> Unit,
    private val listenerClose: ((View) -> Unit)? = null,
) : BottomSheetDialogFragment() {
    private var validationResponse: ValidationResponse? = null
    private var orderId: Int = 0
    lateinit var binding: LayoutCancelShipmentDialogBinding

    private fun onConfirmClicked(view: View) {
        listenerConfirm.invoke(view)
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        listenerClose?.invoke(view)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, DimenIds.bottom_sheet_dialog_style)
        isCancelable = false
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
        binding =
            DataBindingUtil.inflate(inflater, LayoutRes.layout_cancel_shipment_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        when {
            // A '#' separates the two parts. For example, "Cancel?#Items will be refunded" puts
            // "Cancel?" in footerText and "Items will be refunded" in tvExtraText. Any text after
            // a second '#' is dropped.
            validationResponse?.message?.contains("#")!! -> {
                binding.footerText.text =
                    validationResponse?.message!!.split("#")[0]
                binding.tvExtraText.text =
                    validationResponse?.message!!.split("#")[1]
            }

            else -> {
                // Without a '#', the whole message goes to the footer, and tvExtraText keeps its
                // layout text.
                binding.footerText.text = validationResponse?.message
            }
        }
        // The cancel-parent, cancel-shipment and credit-line codes hide the extra line even if the
        // message had a second part. The offers-change code swaps the close icon for the offers
        // image.
        when (validationResponse?.action) {
            ValidationAction.CANCEL_PARENT.code -> binding.tvExtraText.setGone()
            ValidationAction.CANCEL_SHIPMENT.code -> binding.tvExtraText.setGone()
            ValidationAction.CREDIT_LINE_CHANGED.code -> binding.tvExtraText.setGone()
            ValidationAction.CONFIRM_OFFERS_CHANGE.code -> binding.closeIcon.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), DrawableResources.ic_offers_change)
            )
        }
        // titleText confirms and bodyText closes, so these two views act as the sheet's buttons.
        binding.titleText.setOnClickListener {
            onConfirmClicked(it)
        }
        binding.bodyText.setOnClickListener {
            onCloseClicked(it)
        }
    }

    companion object
}
