/*
 * Transparent dialog that records the NFC onboarding as seen and shows the Compose
 * OnboardingDialog inside an otherwise empty layout. Close just pops the back stack. The
 * electricity button also pops it and passes the serviceId from its navigation arguments back as a
 * fragment result.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.nfconboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.velrerel.basemodule.R
import com.velrerel.basemodule.base.platform.view.BaseEMoneyDialogFragment
import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding
import com.newrelic.agent.android.instrumentation.Instrumented
import onboarding.OnboardingDialog

@Instrumented
class NfcOnboardingDialog :
    BaseEMoneyDialogFragment<ViewDataBinding, NfcOnboardingViewModel>() {
    override fun getTheme(): Int {
        return R.style.AppDialogTransparentTheme
    }

    override fun getLayoutId(): Int = R.layout.fragment_empty_with_compose_view

    /**
     * This is read lazily from the fragment arguments through NfcOnboardingDialogArgs.fromBundle,
     * so a missing serviceId throws on first use, not when the dialog opens.
     */
    val navArgs: NfcOnboardingDialogArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Mark NFC onboarding as seen
        viewModel.markNfcOnboardingSeen()

        (binding as FragmentEmptyWithComposeViewBinding).composeView.apply {
            // This ties the composition to the fragment's view lifecycle, so it is disposed when
            // the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                OnboardingDialog(
                    onElectricityBtnClicked = { onElectricityCardClicked() },
                    onCloseClicked = { findNavController().popBackStack() }
                )
            }
        }
    }

    override fun initViewModel() {
        // ViewModelProvider keeps one instance per fragment, so the factory and its network setup
        // run only when no stored view model exists.
        viewModel = ViewModelProvider(
            this,
            NfcViewModelFactory(requireContext())
        ).get(NfcOnboardingViewModel::class.java)
    }

    private fun onElectricityCardClicked() {
        val bundle = Bundle()
        bundle.putInt("serviceId", navArgs.serviceId)

        findNavController().popBackStack()
        // The result goes through the parent fragment manager to the listener registered for this
        // key, once that listener is at least started.
        setFragmentResult(
            "openServiceClicked",
            bundle
        ) // openService navigation request key
    }


}
