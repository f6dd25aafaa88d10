/*
 * Shows a terms-and-conditions screen built with Compose inside a data-binding fragment layout,
 * fed by the TermsAndConditions value passed as a navigation argument. The fragment needs no real
 * view model, so it uses an EmptyViewModel. It sets up the Compose content once its view exists
 * and goes back by popping the back stack when the screen reports a close.
 */
package com.velrerel.profile.platform.view.termsAndConditions

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.terms.TermsScreen
import com.velrerel.basemodule.R
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.basemodule.databinding.FragmentComposeViewBinding

class TermsAndConditionsFragment : BaseFragment<EmptyViewModel, FragmentComposeViewBinding>() {

    /**
     * This is parsed lazily from the fragment arguments on first access. The first read, in
     * setupCompose, throws from fromBundle if the termsAndConditions key is missing or null.
     */
    private val args by navArgs<TermsAndConditionsFragmentArgs>()
    override fun getLayoutId(): Int = R.layout.fragment_compose_view
    override fun initViewModel() {
        setViewModel(EmptyViewModel())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCompose()
    }


    private fun setupCompose() {
        getBinding<FragmentComposeViewBinding>().composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TermsScreen(
                    termsAndConditions = args.termsAndConditions,
                    onCloseClicked = ::onCloseClicked
                )
            }
        }
    }

    private fun onCloseClicked() {
        findNavController().popBackStack()
    }
}
