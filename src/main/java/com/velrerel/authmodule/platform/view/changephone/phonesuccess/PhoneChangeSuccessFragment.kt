/*
 * Shows the screen that confirms a finished phone number change and closes it when back is
 * pressed. It gets its ViewModel from PhoneChangeSuccessViewModelFactory and binds that ViewModel
 * and the fragment itself into the layout. It fills the message text from two string resources
 * plus the cut-off time stored in preferences.
 */
package com.velrerel.authmodule.platform.view.changephone.phonesuccess

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProviders
import app.authmodule.resources.LayoutIds
import app.prefs.AppPreferences
import app.res.ResourceIdTable
import com.velrerel.authmodule.databinding.FragmentChangePhoneSuccessBinding
import com.velrerel.basemodule.base.platform.view.BaseFragment

class PhoneChangeSuccessFragment() : BaseFragment<BaseViewModel, ViewDataBinding>() {
    override fun getLayoutId(): Int {
        return LayoutIds.fragment_change_phone_success
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Because the fragment is passed as the lifecycle owner below, this callback handles back
        // only while the fragment is started and is removed when the fragment is destroyed.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
             navigateBack()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }
    override fun initViewModel() {
        val context = requireContext()
        attachViewModel(
            ViewModelProviders.of(this, PhoneChangeSuccessViewModelFactory(context))[PhoneChangeSuccessViewModel::class.java]
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getBinding() as FragmentChangePhoneSuccessBinding).setViewModel(getViewModel() as PhoneChangeSuccessViewModel)
        (getBinding() as FragmentChangePhoneSuccessBinding).setFragment(this)
        // The message is rebuilt each time the view is created: the description string, a space,
        // the number string, a space, then the cut-off time.
        val context = requireContext()
        (getBinding() as FragmentChangePhoneSuccessBinding).messageText.text =  getString(ResourceIdTable.description)+" "+getString(ResourceIdTable.number) + " " +AppPreferences(context).getCutOffTime()
    }

    /**
     * Called by the back-press callback, so back press and this method end the screen the same
     * way.
     */
    fun navigateBack() {
        closeScreen()
    }

}
