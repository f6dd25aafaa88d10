/*
 * Shows the blocked-PIN screen as Compose content inside a data-binding layout, with actions to
 * reset the PIN or call support. Tapping reset asks EMoneyBlockedViewModel to reset the PIN. The
 * view model's navigation event then moves to PIN creation with the AFTER_RESET operation. Loading
 * state from the same view model drives showLoading. Back navigation either finishes the activity
 * or pops the back stack, depending on the app flavor.
 */
package com.velrerel.emoneymodule.platform.view.pincode.blocked

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import app.ids.ResourceIds
import pinreset.ui.pinResetRoute
import app.res.LayoutIds
import app.settings3.AppConfig
import app.settings3.StatusTextResolver

class EMoneyBlockedFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {

    override fun initViewModel() {
        val factory = EMoneyBlockedViewModelFactory(requireContext())
        // The factory builds the view model's network stack from the context, so requireContext
        // means this must run while the fragment is attached.
        setViewModel(ViewModelProvider(this, factory)[EMoneyBlockedViewModel::class.java])
    }

    private fun observeViewModel() {
        val viewModel = viewModel as EMoneyBlockedViewModel
        viewModel.loading.observe(viewLifecycleOwner) { showLoading(it) }
        // Observers are bound to the view lifecycle, so they stop with the view and are registered
        // again each time onViewCreated runs.
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            navigateToCreatePin()
        }
    }

    private fun navigateToCreatePin() {
        val action = BlockedFragmentDirections.actionToCreatePin(PinOperation.AFTER_RESET)
        // The inclusive pop removes that destination as well as everything above it before PIN
        // creation is shown.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(ResourceIds.createPinPopUpDestination, true)
            .build()
        navigate(findNavController(), action, navOptions)
    }

    override fun getLayoutId(): Int = LayoutIds.fragmentEmptyWithComposeView

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        this.observeViewModel()
    }

    override fun handleBackNavigation() {
        if (AppConfig.instance.isLiteFlavor()) {
            activity?.finish()
        } else {
            getNavControllerOrNull()?.let { navController ->
                navController.popBackStack(ResourceIds.blockedBackDestination, true)
                if (navController.currentDestination == null) {
                    finishFlow()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding below is cast to the class generated for the layout from getLayoutId, so the
        // two must change together.
        val rootView = super.onCreateView(
            inflater, container, savedInstanceState
        )

        (binding as FragmentEmptyWithComposeViewBinding).apply {
            composeView.apply {
                // Disposes the composition when the fragment's view lifecycle is destroyed, not
                // when the ComposeView detaches.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    // Keying remember on the fragment keeps the same function reference across
                    // recompositions, so pinResetRoute does not receive a new lambda each time.
                    val onResetPin = remember(this@EMoneyBlockedFragment) {
                        this@EMoneyBlockedFragment::onResetPinClicked
                    }
                    val onCallSupport = remember(this@EMoneyBlockedFragment) {
                        this@EMoneyBlockedFragment::onCallVelrerelClicked
                    }
                    pinResetRoute(
                        onResetPinClicked = onResetPin,
                        onCallVelrerelClicked = onCallSupport
                    )
                }
            }
        }
        return rootView
    }

    private fun onResetPinClicked() {
        (viewModel as EMoneyBlockedViewModel).resetPin()
    }

    private fun onCallVelrerelClicked() {
        // If the fragment is detached, context is null and dialPhone receives null instead of a
        // number.
        dialPhone(context?.let { StatusTextResolver.getSupportPhoneNumber(it) })
    }
}
