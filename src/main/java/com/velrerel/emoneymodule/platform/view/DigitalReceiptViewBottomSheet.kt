/*
 * Shows a receipt image from a navigation-argument Uri in a bottom sheet and lets the user share
 * it or close it. onCreateDialog sets the dialog to expand fully and lock in place once it is
 * shown. onCreateView inflates the binding, and onViewCreated loads the image and wires the three
 * buttons. Both skip and close end in onSkipReviewClick, which logs an analytics event with the
 * scheme id and source before dismissing. Sharing logs its own event first.
 */
package com.velrerel.emoneymodule.platform.view

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.emoneymodule.databinding.LayoutViewDigitalReceiptBinding
import app.ids.LayoutIds
import app.res.ResourceIdTable
import app.res.StyleIds
import app.util.shareUri
import app.util.ToastUtil

class DigitalReceiptViewBottomSheet : BaseEMoneyBottomSheetDialog() {
    private val args: DigitalReceiptViewBottomSheetArgs by navArgs()

    private lateinit var binding: LayoutViewDigitalReceiptBinding

    override fun getTheme(): Int {
        return StyleIds.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        configureDialog(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = DataBindingUtil.inflate(inflater, LayoutIds.layout_view_digital_receipt, container, false)
        // Back and outside taps both close the sheet, because configureDialog also enables closing
        // on outside touches.
        isCancelable = true
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setReceiptImage()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Listeners are bound here because binding is only assigned in onCreateView; touching it
        // earlier would hit an uninitialised lateinit.
        binding.skipReview.setOnClickListener(::onSkipReviewClick)
        binding.shareButton.setOnClickListener(::onShareClick)
        binding.closeButton.setOnClickListener(::onCloseClick)
    }

    private fun onSkipReviewClick(view: View) {
        logEvent("skipping_review_popup",
            bundleOf("selling_scheme_id" to (args.dalreRoId),
                "source" to (args.source)))
        dismiss()
    }

    private fun onShareClick(view: View) {
        shareReceipt(args.digitalReceiptUri)
    }

    private fun onCloseClick(view: View) {
        // Reuses the skip button's handler through callOnClick, so closing logs the same
        // "skipping_review_popup" event and then dismisses.
        binding.skipReview.callOnClick()
    }

    private fun trackShareReceipt() {
        logEvent("Share_Receipt", bundleOf(
            "selling_scheme_id" to (args.dalreRoId),
            "source" to (args.source)))
    }

    private fun configureDialog(dialog: Dialog) {
        dialog.apply {
            setCanceledOnTouchOutside(true)
            // The behavior is changed on show, after the dialog's content is in place.
            setOnShowListener { dialogInterface -> expandBottomSheet(dialogInterface) }
        }
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        // Safe cast: if the dialog is not a BottomSheetDialog, none of the behavior changes apply.
        val sheetDialog = dialogInterface as? BottomSheetDialog
        sheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // With dragging and hiding off, the sheet stays expanded until a button, back or an
        // outside tap closes it.
        sheetDialog?.behavior?.isDraggable = false
        sheetDialog?.behavior?.isHideable = false
    }

    private fun setReceiptImage() {
        binding.qrImage.setImageURI(args.digitalReceiptUri)
    }

    private fun shareReceipt(receiptUri: Uri?) {
        // The share event is logged before the null check, so it is counted even when there is no
        // receipt to share.
        trackShareReceipt()
        if (receiptUri == null) {
            ToastUtil.showLong(context, getString(ResourceIdTable.cantFindingReceipt))
            return
        }
        // context is null once the fragment is detached, and then nothing is shared.
        context?.let { context ->
            val shareTitle = getString(ResourceIdTable.view_transaction_receipt)
            context.shareUri(receiptUri, shareTitle)
        }
    }
}
