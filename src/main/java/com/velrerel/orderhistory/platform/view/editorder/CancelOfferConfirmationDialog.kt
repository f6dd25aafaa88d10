/*
 * Asks the user to confirm cancelling an offer, in a full-height bottom sheet. Only the secondary
 * button runs the onConfirm callback, and it does so before dismissing. The primary button and the
 * close icon only dismiss.
 */
package com.velrerel.orderhistory.platform.view.editorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.orderhistory.databinding.LayoutCancelOfferDialogBinding
import layouts.LayoutRes
import styles.SimpleRatio

class CancelOfferConfirmationDialog : BottomSheetDialogFragment() {

    /**
     * Optional confirm action; while it is null, confirming behaves like cancelling and just
     * dismisses.
     */
    private var onConfirm: ((View) -> Unit)? = null
    private lateinit var binding: LayoutCancelOfferDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, SimpleRatio.FullHeight)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, LayoutRes.layout_cancel_offer_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The secondary button is the confirm action and the primary button is the cancel action,
        // so changing the layout's button roles changes which one triggers onConfirm.
        binding.secondaryButton.setOnClickListener(::onConfirmClick)
        binding.primaryButton.setOnClickListener(::onCancelClick)
        binding.closeIcon.setOnClickListener(::onCloseClick)
    }

    private fun onConfirmClick(view: View) {
        // The callback runs before dismiss and receives the clicked button as its view.
        onConfirm?.invoke(view)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
