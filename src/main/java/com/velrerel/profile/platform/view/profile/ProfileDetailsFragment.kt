/*
 * Shows the profile details screen and mirrors the shared ProfileViewModel's profile and loading
 * LiveData into the binding and the base loading indicator. The phone button opens the
 * phone-change screen through a deep link. This fragment never calls loadProfile, so the profile
 * it shows comes from the activity-scoped model that ProfileFragment loads.
 */
package com.velrerel.profile.platform.view.profile

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.Profile
import com.velrerel.profile.databinding.FragmentProfileDetailsBinding
import res.LayoutIds

class ProfileDetailsFragment(
) : BaseFragment<BaseViewModel, ViewDataBinding>() {

    override fun getLayoutId(): Int = LayoutIds.PROFILE_DETAILS_LAYOUT_ID

    override fun initViewModel() {
        // Scoping to the activity gives this fragment the same ProfileViewModel instance
        // ProfileFragment created; the factory runs only when that store holds no instance yet.
        baseViewModel = ViewModelProviders.of(
            requireActivity(),
            ProfileViewModelFactory(requireContext())
        )[ProfileViewModel::class.java]
    }

    fun onCloseClick() {
        activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as FragmentProfileDetailsBinding).setClickListener(this)

        // Observers are tied to viewLifecycleOwner, so they are dropped when the view is destroyed
        // and added again on each onViewCreated. A LiveData that already holds a profile delivers
        // it at once.
        observeProfile()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        (binding as FragmentProfileDetailsBinding).btnUpdatePhone.setOnClickListener {
            onChangePhoneClick(it)
        }
    }

    private fun onChangePhoneClick(view: View) {
        // The phone screen is reached by URI rather than by an action id like
        // ProfileFragmentDirections, so changing the link target means changing this string.
        val deepLinkUri = Uri.parse("myApp://profileChangePhone")

        val navController = findNavController()

        navigateUri(navController, deepLinkUri)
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
        (binding as FragmentProfileDetailsBinding).setProfile(profile)
    }

    private fun handleLoading(value: Boolean) {
        if (value) showLoading()
        else hideLoading()
    }
}
