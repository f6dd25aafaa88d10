/*
 * Shows the KYC terms screen by hosting the Compose TermsAndConditionsContent inside the layout's
 * ComposeView. The terms it shows come from the navigation arguments, and closing the screen pops
 * the back stack. The screen has no view model logic, so an EmptyViewModel fills the base class
 * slot.
 */
package com.velrerel.profile.platform.view.kyc.terms

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import terms.TermsAndConditionsContent

import android.os.Bundle
import android.view.View

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.profile.R
import com.velrerel.profile.databinding.FragmentTermsAndConditionsBinding

class KycTermsFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_terms_and_conditions

    /**
     * The navArgs delegate builds this lazily through KycTermsFragmentArgs.fromBundle on first
     * access, so a missing or null terms argument throws at that point.
     */
    private val args: KycTermsFragmentArgs by navArgs()

    override fun initViewModel() {
        viewModel = EmptyViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupComposeContent()
    }

    private fun setupComposeContent() {
        (binding as FragmentTermsAndConditionsBinding).composeView.apply {
            // Ties disposal of the composition to the view's lifecycle rather than the fragment's.
            // The fragment can outlive its view while it sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TermsAndConditionsContent(
                    termsAndConditions = args.terms,
                    onBackPressed = ::onCloseClicked
                )
            }
        }
    }

    private fun onCloseClicked() {
        // Receives the Compose back action and returns to the previous destination.
        findNavController().popBackStack()
    }
}
