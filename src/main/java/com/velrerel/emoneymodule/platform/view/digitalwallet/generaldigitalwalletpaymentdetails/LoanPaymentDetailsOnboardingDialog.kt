/*
 * Shows an onboarding bottom sheet whose content is a Compose CloseableDialog, and its close
 * action pops the navigation back stack. onCreateDialog attaches a show listener. Once the sheet
 * appears, the listener expands it fully and turns off dragging and hiding, so the sheet cannot be
 * swiped away.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.generaldigitalwalletpaymentdetails

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import app.feedback.CloseableDialog
import res.R

class LoanPaymentDetailsOnboardingDialog : BaseBottomSheetDialog() {

    /**
     * The safe casts turn each step into a no-op if the dialog is not a BottomSheetDialog. The
     * behavior changes apply only after the dialog is shown.
     */
    private fun onShowListener(dialogInterface: DialogInterface) {
        (dialogInterface as? BottomSheetDialog)
            ?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        (dialogInterface as? BottomSheetDialog)
            ?.behavior?.isDraggable = false
        (dialogInterface as? BottomSheetDialog)
            ?.behavior?.isHideable = false
    }

    private fun attachShowListener(dialog: Dialog) {
        dialog.setOnShowListener(this::onShowListener)
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            attachShowListener(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed, which ties it
        // to the fragment's view rather than to the dialog instance.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            CloseableDialog(
                closeClick = {
                    findNavController().popBackStack()
                }
            )
        }
    }
}
