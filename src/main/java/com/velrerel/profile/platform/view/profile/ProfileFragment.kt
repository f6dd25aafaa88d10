/*
 * Drives the main profile screen. On view creation it wires the binding's click listener, observes
 * the activity-scoped ProfileViewModel and sets up the header button, then calls loadProfile so
 * the first result already finds its observers attached. Profile updates go into the binding,
 * loading flags toggle the base loader, and the header button moves to the details screen via
 * ProfileFragmentDirections.
 */
package com.velrerel.profile.platform.view.profile

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.Profile
import com.velrerel.profile.databinding.ProfileFragmentBinding
import res.LayoutIds

class ProfileFragment(
) : BaseFragment<BaseViewModel, ViewDataBinding>() {

    override fun getLayoutId(): Int = LayoutIds.PROFILE_LAYOUT_ID

    fun closeHost() {
        getBaseActivity()?.closeScreen()
    }

    override fun initViewModel() {
        // Using the activity as owner lets ProfileDetailsFragment read the same model, and the
        // profile it loaded, after navigation.
        baseViewModel = ViewModelProvider(
            requireActivity(),
            ProfileViewModelFactory(requireContext())
        )[ProfileViewModel::class.java]
    }

    fun onCloseClick() {
        activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as ProfileFragmentBinding).setClickListener(this)

        observeProfile()
        setupClickListeners()

        (baseViewModel as ProfileViewModel).loadProfile()
    }

    private fun setupClickListeners() {
        (binding as ProfileFragmentBinding).profileHeader.btnProfile.setOnClickListener {
            onNavigateClick(it)
        }

        (binding as ProfileFragmentBinding).mVisibilityGroup.visibility = if ("release".contains("sage") || "release".contains("telesales"))
                View.GONE
            else View.VISIBLE
    }

    private fun onNavigateClick(view: View) {
        // action() carries no arguments, so the details screen gets its data only from the shared
        // view model.
        navigate(
            navController = findNavController(),
            action = ProfileFragmentDirections.action(),
        )
    }

    private fun observeProfile() {
        (baseViewModel as ProfileViewModel).profile.observe(viewLifecycleOwner) { profile ->
            bindProfile(profile)
        }

        (baseViewModel as ProfileViewModel).isLoading().observe(viewLifecycleOwner) { value: Boolean ->
            handleLoading(value)
        }
    }

    private fun bindProfile(profile: Profile) {
        (binding as ProfileFragmentBinding).setProfile(profile)
    }

    private fun handleLoading(value: Boolean) {
        if (value) showLoading()
        else hideLoading()
    }
}
