/*
 * Shows the complaint dialog as Compose content inside a dialog fragment. Its track action opens
 * the current-complaints screen and passes along the configurations received as this dialog's
 * navigation argument. Its close action dismisses the dialog.
 */
package com.velrerel.helpmodule.platform.view.newhelp.runningRequest

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.helpmodule.R
import com.velrerel.helpmodule.databinding.DialogRunningRequestBinding
import app.coupons2.ComplaintDialog

class RunningRequestDialog : BaseDialogFragment<EmptyViewModel, DialogRunningRequestBinding>() {

    /**
     * Parsed lazily from the fragment's arguments through RunningRequestDialogArgs.fromBundle. A
     * missing or null configurations value therefore only throws on first access.
     */
    private val args: RunningRequestDialogArgs by navArgs()

    override fun getLayoutId(): Int = R.layout.dialog_running_request

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it is released
            // together with the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The first callback handles the track action, and the trailing lambda closes the
                // dialog.
                ComplaintDialog(::onTrackComplaintClicked) { dismiss() }
            }
        }
    }

    override fun initViewModel() {
        // Scoped to this fragment with the default factory, since the view model takes no
        // dependencies.
        viewModel = ViewModelProvider(this).get(EmptyViewModel::class.java)
    }

    private fun onTrackComplaintClicked() {
        navigate(
            findNavController(),
            RunningRequestDialogDirections.actionToComplaints(
                args.configurations
            )
        )
    }
}
