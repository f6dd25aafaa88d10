/*
 * Shows the terms screen, built with Compose, inside a data-binding fragment and feeds it the
 * terms object from the navigation arguments. Closing pops the fragment without a result. Agreeing
 * first posts a result on the parent fragment manager under "termsAndConditionsBundle", with
 * "termsAndConditionsAgreed" set to true, and then pops.
 */
package com.velrerel.emoneymodule.platform.view.termsAndConditions

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.basemodule.databinding.FragmentComposeViewBinding
import com.velrerel.emoneymodule.R

import app.terms.TermsScreen

class TermsAndConditionsFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    override fun getLayoutId() = R.layout.fragment_compose_view
    /**
     * Read lazily from the fragment arguments on first access, so it is only touched once
     * setContent runs.
     */
    private val args : TermsAndConditionsFragmentArgs by navArgs()

    /**
     * The screen needs no view model logic, but the base class expects a view model to be set.
     */
    override fun initViewModel() {
        viewModel = EmptyViewModel()
    }

    private fun onCloseClicked() {
        findNavController().popBackStack()
    }

    private fun setupComposeContent() {
        (binding as FragmentComposeViewBinding).composeView.apply {
            // Ties the composition to the view's lifecycle rather than the fragment's, so it is
            // released when the view is destroyed while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TermsScreen(args.termsAndConditions, ::onCloseClicked, ::sendResultBack)
            }
        }
    }

    private fun sendResultBack() {
        val result = Bundle().apply {
            putBoolean("termsAndConditionsAgreed", true)
        }
        // The result is set before popping, so the caller's listener for this key on the same
        // manager can receive it after this fragment leaves.
        parentFragmentManager.setFragmentResult("termsAndConditionsBundle", result)
        onCloseClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupComposeContent()
    }
}
