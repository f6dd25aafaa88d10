/*
 * Thanks the user after an area vote and records that vote in Firestore for the signed-in user's
 * id. The title joins two string resources and the stored area name, separated by spaces. The
 * system back button and the action button both run navigateBack, so both leave the page the same
 * way. The activity-scoped AccountHelpViewModel is set up but never read in this fragment.
 */
package com.velrerel.helpmodule.platform.view.account

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProviders
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpemodule.platform.view.suggestions.AccountHelpViewModelFactory
import com.velrerel.helpmodule.databinding.FragmentAreaVoteSuccessBinding
import com.velrerel.talabatbase.utility.ProductsFirestoreHelper
import session.UserSession
import helplayouts.LayoutIds
import baseresources.StringResources

class AreaVoteSuccessFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is at least started and is removed when it is destroyed.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    navigateBack()
                }
            }
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userSession = UserSession(requireContext())
        // A stored user is required here, because getUser returning null throws at the !!
        // operator.
        val userInfo =
            userSession.getUser()!!
        ProductsFirestoreHelper.registerAreaVote(userInfo.id)
        getBinding<FragmentAreaVoteSuccessBinding>().actionButton.setOnClickListener {
            navigateBack()
        }
        // With an area name of Cairo, the title reads start text, a space, middle text, a space,
        // then Cairo.
        getBinding<FragmentAreaVoteSuccessBinding>().titleText.text =
            getString(StringResources.areaVoteTitleStart) + " " + getString(StringResources.areaVoteTitleMiddle) + " " + userSession.getAreaName()
    }
    override fun initViewModel() {
     // The view model comes from the activity's store, so it is the same instance that
     // AccountHelpFragment uses in that activity.
     setViewModel(ViewModelProviders.of(requireActivity(),
         AccountHelpViewModelFactory(requireContext())
     ).get(AccountHelpViewModel::class.java))
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fragmentAreaVoteSuccess
    }

    /** Leaves the page: back to the screen that opened it. */
    private fun navigateBack() = closeScreen()

}
