/*
 * Dialog that shows a Compose confirmation for the submission type passed in its navigation
 * arguments and closes itself when the user confirms. The base class inflates the layout from
 * getLayoutId, and the binding is cast to the generated type to reach composeView.
 */
package com.velrerel.profile.platform.view.kyc.successDialog

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.profile.databinding.DialogKycSubmitSuccessBinding
import layouts.LayoutIds
import submission.submitConfirmDialog

class KycSubmitSuccessDialog : BaseDialogFragment<EmptyViewModel, ViewDataBinding>() {

    private val args by navArgs<KycSubmitSuccessDialogArgs>()

    override fun initViewModel() {
        // A plain EmptyViewModel is enough because the dialog keeps no screen state.
        viewModel = ViewModelProvider(this).get(EmptyViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.dialogKycSubmitSuccess
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (getBinding() as DialogKycSubmitSuccessBinding).composeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed rather than
            // on detach, so it lives as long as the dialog's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // args is read lazily here, so a missing submissionType argument throws at this
                // point.
                submitConfirmDialog(args.submissionType) {
                    onConfirmClicked()
                }
            }
        }
    }

    private fun onConfirmClicked() {
        dismiss()
    }
}
