/*
 * Shows a final registration screen that displays resolved app text and closes the whole host
 * activity, either from the close button or from system back. onCreate registers the back handler.
 * initViewModel gets a RegisterViewModel from a factory built on the context. onViewCreated fills
 * the name view and wires the close button. Both exits finish the activity rather than popping a
 * navigation destination.
 */
package com.velrerel.authmodule.platform.view.register.registersuccess

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import app.authmodule.resources.LayoutIds
import app.settings3.StatusTextResolver
import com.velrerel.authmodule.databinding.FragmentFintechRegisterSuccessBinding
import com.velrerel.authmodule.platform.view.register.RegisterViewModel
import com.velrerel.authmodule.platform.view.register.RegisterViewModelFactory
import com.velrerel.basemodule.base.platform.view.BaseFragment

class FintechRegisterSuccessFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    private fun setupCloseButton() {
        // A method reference is the click listener, so closeActivity must keep its single View
        // parameter even though it ignores it.
        baseBinding<FragmentFintechRegisterSuccessBinding>().closeButton.setOnClickListener(::closeActivity)
    }

    private fun closeActivity(view: View) {
        // If the fragment is detached, activity is null and the click does nothing.
        activity?.finish()
    }

    override fun initViewModel() {
        val viewModelFactory = RegisterViewModelFactory(requireContext())
        baseViewModel = ViewModelProvider(this, viewModelFactory).get<RegisterViewModel>()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        }

        // Passing this as owner ties the callback to the fragment's lifecycle, so it intercepts
        // back only while the fragment is at least started and is dropped when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun getLayoutId(): Int = LayoutIds.fragment_fintech_register_success

    private fun showAppName() {
        // With no context the let yields null, so setText receives null and the view shows no
        // text.
        baseBinding<FragmentFintechRegisterSuccessBinding>().appNameView.setText(context?.let { StatusTextResolver.resolve(it) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showAppName()
        setupCloseButton()
    }
}
