/*
 * Shows a no-connection error screen. When its view is created it logs an error_screen event with
 * status no_connection, then fills the layout's compose view with ErrorContent, passing one
 * callback that finishes the host activity and one that pops the navigation back stack.
 */
package com.velrerel.emoneymodule.platform.view.networkconnectionerror

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.R
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding
import nordevo.ErrorContent

class NetworkConnectionErrorFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_empty_with_compose_view

    override fun initViewModel() {
        setViewModel(EmptyViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logEvent(
            "error_screen",
            bundleOf("status" to "no_connection")
        )

        (binding as FragmentEmptyWithComposeViewBinding).composeView.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Keying remember on the fragment keeps the same lambda instances across
                // recompositions, so ErrorContent receives stable callbacks.
                val onCloseApp = remember(this@NetworkConnectionErrorFragment) {
                    this@NetworkConnectionErrorFragment::onCloseAppClicked
                }
                val onBackClicked: () -> Unit = remember(this@NetworkConnectionErrorFragment) {
                    {
                        findNavController().popBackStack()
                    }
                }
                ErrorContent(onCloseApp, onBackClicked)
            }
        }
    }

    /**
     * When the fragment is not attached, activity is null and nothing happens.
     */
    private fun onCloseAppClicked() {
        activity?.finish()
    }
}
