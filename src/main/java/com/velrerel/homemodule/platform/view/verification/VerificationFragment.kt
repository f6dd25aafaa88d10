/*
 * Shows the verification screen and acts as its own click handler. The layout's binding receives
 * this fragment as handler, so the back action forwards to the activity's back press and the call
 * action passes a fixed number string to dialPhone.
 */
package com.velrerel.homemodule.platform.view.verification

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.homemodule.databinding.FragmentVerificationBinding
import com.velrerel.homemodule.platform.view.home.HomeViewModel
import com.velrerel.homemodule.platform.view.home.HomeViewModelFactory
import layouts.LayoutIds

class VerificationFragment : BaseFragment<BaseViewModel, ViewDataBinding>(),VerificationFragmentHandler {

    override fun getLayoutId() = LayoutIds.fragmentVerification

    /**
     * The provider is keyed to this fragment, not the activity, so this HomeViewModel instance
     * lives and dies with the fragment.
     */
    override fun initViewModel() {
        setViewModel(
            ViewModelProviders.of(
                this,
                HomeViewModelFactory(requireContext())
            ).get(HomeViewModel::class.java)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The handler is attached only after super.onViewCreated returns, and the cast assumes the
        // layout from getLayoutId yields a FragmentVerificationBinding.
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentVerificationBinding).setHandler(this)
    }

    override fun onBackClicked() {
        // activity is null once the fragment is detached, and the click is then ignored.
        activity?.onBackPressed()
    }

    override fun onClickCallVelrerel() {
        dialPhone("12345")
    }

}
