/*
 * Shows a small bottom sheet of extra order actions, an invoice entry and a cancel entry, and
 * forwards a tap on either to the caller's callback. Which entries show is set once in
 * onViewCreated from the isVelrerelOrder and canCancel flags. Each click handler calls its
 * callback before dismissing the sheet.
 */
package com.velrerel.orderhistory.platform.view.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.orderhistory.databinding.LayoutMoreSheetBinding
import app.res.DimenIds
import app.util.setGone
import app.util.setVisible
import resources.LayoutRes

/**
 * The cancel entry shows only for orders that are both Velrerel orders and cancellable; other orders
 * lose the invoice entry instead.
 */
class MoreSheet(
    private val invoiceListener: () -> Unit,
    private val cancelListener: () -> Unit,
    private val canCancel: Boolean,
    private val isVelrerelOrder: Boolean
) : BaseBottomSheetDialog() {

    /**
     * Set in onCreateView and read in onViewCreated, so it must not be accessed before the view
     * exists.
     */
    private lateinit var binding: LayoutMoreSheetBinding

    /**
     * The callback runs before dismiss, so it executes while the sheet is still showing.
     */
    private fun onInvoiceClicked(view: View) {
        invoiceListener.invoke()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, DimenIds.bottom_sheet_dialog_style)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutRes.layout_more_sheet,
            container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping outside the sheet closes it without calling either callback.
        dialog?.setCanceledOnTouchOutside(true)

        // binding.view follows cancelTv for Velrerel orders, but for other orders it is hidden
        // together with the invoice entry.
        if (isVelrerelOrder) {
            if (canCancel) {
                binding.cancelTv.setVisible()
                binding.view.setVisible()
            }
            else{
                binding.cancelTv.setGone()
                binding.view.setGone()
            }
        }
        else {
            // cancelTv keeps its layout visibility here, so for non-Velrerel orders it shows
            // regardless of canCancel.
            binding.invoiceTv.setGone()
            binding.view.setGone()

        }

        // Listeners are set on both entries whatever their visibility, since a gone view receives
        // no taps.
        binding.invoiceTv.setOnClickListener(::onInvoiceClicked)

        binding.cancelTv.setOnClickListener(::onCancelClicked)

    }

    private fun onCancelClicked(view: View) {
        cancelListener.invoke()
        dismiss()

    }

}
