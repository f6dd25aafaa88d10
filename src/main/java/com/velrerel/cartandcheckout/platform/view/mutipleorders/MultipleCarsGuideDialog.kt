/*
 * Shows a cancellable guide sheet that closes when the user taps either the confirm button or the
 * guide image. Both close paths report to the listener given to setDismissListener: button taps go
 * through dismiss(), and back presses or outside taps go through onCancel. The listener must be
 * set before the sheet closes to be notified.
 */
package com.velrerel.cartandcheckout.platform.view.mutipleorders

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.cartandcheckout.databinding.LayoutMultipleCarsGuideDialogBinding
import app.res.StyleIds
import layouts.LayoutIds

class MultipleCarsGuideDialog : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutMultipleCarsGuideDialogBinding

    private var dismissListener: OnDismissListener? = null

    override fun dismiss() {
        super.dismiss()
        dismissListener?.onDialogDismissed()
    }

    fun setDismissListener(listener: OnDismissListener) {
        dismissListener = listener
    }

    /**
     * A cancel does not pass through the dismiss() override, so the listener is also notified
     * here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissListener?.onDialogDismissed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isCancelable is left at its default here, unlike the credit sheets, which is why
        // onCancel can run.
        setStyle(STYLE_NORMAL, StyleIds.bottom_sheet_dialog_theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, LayoutIds.layout_multiple_cars_guide_dialog, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmButton.setOnClickListener {
            dismiss()
        }

        binding.guideImage.setOnClickListener {
            dismiss()
        }
    }
}
