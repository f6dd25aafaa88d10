/*
 * Shows which profile field still needs filling in, and lets the user save a typed value or jump
 * to other screens. It uses the HelpViewModel held by the hosting activity, so the profile,
 * loading and refresh LiveData belong to the activity. After the view is created it requests the
 * profile. Each profile that arrives is stored in currentProfile and decides which container is
 * visible. The save handlers later read that stored profile to fill the half of
 * UpdateProfileParams the user did not type. Open and close analytics events are sent in onCreate
 * and onDestroy, around the fragment's whole lifetime.
 */
package com.velrerel.helpmodule.platform.view.account.profile

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.Profile
import com.velrerel.helpmodule.core.data.model.UpdateProfileParams
import com.velrerel.helpmodule.databinding.FragmentProfileInfoBinding
import com.velrerel.helpmodule.platform.view.suggestions.HelpViewModel
import com.velrerel.helpmodule.platform.view.suggestions.SuggestionsViewModelFactory
import helplayouts.LayoutIds
import strings.StringResources
import toast.Toaster

class ProfileIssuesFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    private var currentProfile: Profile? = null

    override fun getLayoutId(): Int = LayoutIds.fragment_profile_info

    /**
     * This is scoped to requireActivity(), so the view model lives as long as the activity and not
     * as long as this fragment.
     */
    override fun initViewModel() {
        setViewModel(
            ViewModelProviders.of(
                requireActivity(),
                SuggestionsViewModelFactory(requireContext())
            ).get(HelpViewModel::class.java)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackEvent("help_open_fill_account_data", Bundle())
    }

    override fun onDestroy() {
        trackEvent("help_close_fill_account_data", Bundle())
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.title.text = getString(StringResources.profile_issues_title)

        viewModel.loading().observe(viewLifecycleOwner, ::handleLoading)

        // Asking before observing loses no result, because LiveData hands its latest value to an
        // observer when that observer becomes active.
        viewModel.loadProfile()

        viewModel.profile().observe(viewLifecycleOwner, ::handleProfile)
        // Any refresh emission, true or false, starts a new load, and its result comes back
        // through handleProfile.
        viewModel.refresh().observe(viewLifecycleOwner, ::handleRefresh)

        binding.toolbar.backIcon.setOnClickListener(::handleCloseClick)
        binding.cancelButton.setOnClickListener { navigateToProfile(it) }
        binding.saveButton.setOnClickListener { navigateToUploadImage(it) }
        binding.confirmButton.setOnClickListener { saveRetailerName(it) }
        binding.deleteButton.setOnClickListener { saveStoreName(it) }
    }

    private fun handleLoading(isLoading: Boolean) {
        when (isLoading) {
            true -> showLoading()
            false -> hideLoading()
        }
    }

    private fun handleProfile(profile: Profile) {
        updateFieldVisibility(profile)
    }

    private fun handleRefresh(refresh: Boolean) {
        viewModel.loadProfile()
    }

    private fun handleCloseClick(view: View) {
        onCloseClick()
    }

    private fun onCloseClick() {
        (activity as? ComponentActivity)?.onBackPressed()
    }

    // Shows the complete-profile view, or only the container of the first missing field.
    private fun updateFieldVisibility(profile: Profile) {
        // This is kept for the save handlers, which take the field the user is not editing from
        // it.
        currentProfile = profile

        // All four views start hidden, so a container shown for an earlier profile does not stay
        // visible for a later one.
        binding.rootLayout.visibility = View.GONE
        binding.footerContainer.visibility = View.GONE
        binding.addressContainer.visibility = View.GONE
        binding.nameContainer.visibility = View.GONE

        // The checks run in a fixed order: name, then marketName, then storeImage. For example,
        // name "Ana", an empty marketName and a null storeImage show only addressContainer, even
        // though storeImage is also missing.
        val hasPhoneNumber = !profile.name.isNullOrEmpty()
        val hasAddress = !profile.marketName.isNullOrEmpty()
        val hasName = !profile.storeImage.isNullOrEmpty()

        if (hasPhoneNumber && hasAddress && hasName) {
            binding.rootLayout.visibility = View.VISIBLE
        } else {
            binding.rootLayout.visibility = View.GONE

            if (!hasPhoneNumber) {
                binding.footerContainer.visibility = View.VISIBLE
            } else if (!hasAddress) {
                binding.addressContainer.visibility = View.VISIBLE
            } else if (!hasName) {
                binding.nameContainer.visibility = View.VISIBLE
            }
        }
    }

    private fun saveRetailerName(view: View) {
        val name = binding.emailInput.text
        // An empty field only shows a toast, and nothing is sent to the view model.
        if (name!!.isNotEmpty()) {
            trackEvent("help_save_account_data_retailername", Bundle())
            // The typed text goes in the second slot. The first slot keeps the loaded marketName,
            // or "" if no profile has arrived yet.
            viewModel.updateProfile(
                UpdateProfileParams(
                    currentProfile?.marketName.orEmpty(),
                    "${binding.emailInput.text}"
                )
            )
        } else {
            Toaster.show(
                requireContext(),
                getString(StringResources.required_field_message)
            )
        }
    }

    private fun saveStoreName(view: View) {
        val name = binding.phoneInput.text
        if (name!!.isNotEmpty()) {
            trackEvent("help_save_account_data_mktname", Bundle())
            // Here the typed text fills the first slot and the second keeps the loaded profile
            // name. A profile with a non-null name must therefore have arrived before this runs.
            viewModel.updateProfile(
                UpdateProfileParams(
                    "${binding.phoneInput.text}",
                    currentProfile!!.name!!
                )
            )
        } else {
            Toaster.show(
                requireContext(),
                getString(StringResources.required_field_message)
            )
        }
    }

    private fun navigateToProfile(view: View) {
        // Navigation goes by deep link URI through the base class's navigateToUri.
        val deepLink: Uri = Uri.parse("myApp://profileFragment")

        val navController = findNavController()

        navigateToUri(navController, deepLink)
    }

    private fun navigateToUploadImage(view: View) {
        val bundle = Bundle()
        trackEvent("help_add_store_picture", bundle)
        val deepLink: Uri = Uri.parse("myApp://uploadImageFragment/help")

        val navController = findNavController()

        navigateToUri(navController, deepLink)
    }

    /**
     * The binding is cast again on every access.
     */
    private val binding
        get() = getViewBinding() as FragmentProfileInfoBinding

    private val viewModel
        get() = getViewModel() as HelpViewModel
}
