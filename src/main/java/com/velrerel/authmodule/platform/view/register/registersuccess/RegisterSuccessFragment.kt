/*
 * Shows a registration success screen whose layout is bound to a RegisterViewModel and to the
 * fragment itself, so layout handlers can reach the public navigation methods. Back presses and
 * goBack both go through the base class's closeScreen. goToUploadImage leaves through a deep link
 * instead.
 */
package com.velrerel.authmodule.platform.view.register.registersuccess

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import app.authmodule.resources.LayoutIds
import com.velrerel.authmodule.databinding.FragmentRegisterSuccessBinding
import com.velrerel.authmodule.platform.view.register.RegisterViewModel
import com.velrerel.authmodule.platform.view.register.RegisterViewModelFactory
import com.velrerel.basemodule.base.platform.view.BaseFragment

class RegisterSuccessFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {


    override fun getLayoutId(): Int = LayoutIds.fragment_register_success

    override fun initViewModel() {
        val viewModelFactory = RegisterViewModelFactory(requireContext())

        // onViewCreated later casts to this same ViewModel type, so changing the class requested
        // here breaks that cast.
        baseViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel::class.java)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeScreen()
            }
        }
        // With this fragment as owner, back is intercepted only during its lifecycle and runs the
        // no-argument closeScreen instead of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds only because initViewModel stored a RegisterViewModel.
        baseBinding<FragmentRegisterSuccessBinding>().setViewModel(baseViewModel as RegisterViewModel)
        baseBinding<FragmentRegisterSuccessBinding>().setFragment(this)

    }

    fun goToUploadImage() {
        // Navigates by URI rather than by action id, so the destination must declare this exact
        // deep link; the path value is passed as written.
        navigateToDeepLink(findNavController(), Uri.parse("myApp://uploadImageFragment/false"))
    }

    fun goBack() {
        closeScreen(findNavController())
    }
}
