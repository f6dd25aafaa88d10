/*
 * Shows a QR code error dialog whose description comes from the title argument, with a retry
 * button that only dismisses it. Theme, layout and an empty view model reach the base dialog
 * through overrides. However the dialog is closed, onDismiss posts "qr_code_viewed" = true, so the
 * caller learns of the close without knowing which button was pressed.
 */
package com.velrerel.emoneymodule.platform.view.devices.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import app.ids.LayoutIds
import app.res.StyleIds
import com.velrerel.basemodule.base.platform.view.BaseEMoneyDialogFragment
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.emoneymodule.databinding.DialogQrCodeErrorBinding

class QrCodeErrorDialog : BaseEMoneyDialogFragment<DialogQrCodeErrorBinding, EmptyViewModel>() {

    override fun getTheme(): Int = StyleIds.DialogTheme

    override fun getLayoutId(): Int = LayoutIds.dialog_qr_code_error

    override fun initViewModel() {
        setViewModel(EmptyViewModel())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Posted after the base dismissal runs, with the same string as both result key and bundle
        // key.
        setFragmentResult("qr_code_viewed", bundleOf("qr_code_viewed" to true))

    }

    private val args: QrCodeErrorDialogArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindMessage()
        setupClickListener()
    }

    private fun bindMessage() {
        // Shows the literal "string" when the caller passed no title, since that is
        // QrCodeErrorDialogArgs' default.
        binding.descriptionText.text= args.title
    }

    private fun setupClickListener() {
        binding.retryButton.setOnClickListener { onCloseClicked(it) }
    }


    /**
     * Only dismisses. Retrying is left to whoever handles the "qr_code_viewed" result sent from
     * onDismiss.
     */
    private fun onCloseClicked(view: View) {
        dismiss()
    }

}
