/*
 * Shows one retailer that arrives through navigation arguments and, when login is clicked, asks
 * the view model to pick that retailer. The fragment registers itself as the binding's click
 * handler. It observes the loading, user and message streams through viewLifecycleOwner, so the
 * observers stop when the view is destroyed. When a user arrives, the fragment marks the stored
 * stakeholder user as retailer-picked and saves the super-app flag and the token to preferences.
 * Only after that does it open the dashboard.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import app.authmodule.resources.LayoutIds
import app.util.ToastUtil
import app.prefs.stakeholderUser
import app.prefs.isSuperAppEnabled
import app.prefs.jwtToken
import com.velrerel.authmodule.databinding.FragmentPickRetailerBinding
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.User

class PickRetailerFragment : BaseFragment<PickRetailerViewModel, FragmentPickRetailerBinding>(),
    PickRetailerFragmentHandler {

    val args: PickRetailerFragmentArgs by navArgs()

    override fun getLayoutId() = LayoutIds.fragment_pick_retailer

    override fun initViewModel() {
        // The factory takes the context because its local data source reads preferences through
        // it.
        val viewModelFactory = PickRetailerViewModelFactory(requireContext())
        viewModel =
            ViewModelProviders.of(
                this,
                viewModelFactory
            )[PickRetailerViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setPickRetailerViewModel(viewModel)
        binding.setPickRetailerHandler(this)
        observeViewModel()
        bindRetailerInfo()
    }

    private fun bindRetailerInfo() {
        binding.retailerItemBinding.apply {
            // The args are always non-null here, because fromBundle throws when the retailer is
            // missing or null.
            tvMarketName.text = args.retailerDetailes.marketName
            tvName.text = args.retailerDetailes.name
            tvPhone.text = args.retailerDetailes.phoneNumber
        }
        // The toolbar title is hidden on this screen, and only its back action stays in use.
        binding.toolbarBinding.titleText.visibility = View.GONE
    }

    override fun onBackClicked() {
        // The keyboard is hidden before the screen is popped, so it is not left open over the
        // previous screen.
        hideKeyboard()
        activity?.onBackPressed()
    }

    override fun onLoginClicked() {
        // The id of the retailer passed in the arguments is what the server is asked to pick.
        viewModel.pickRetailer(args.retailerDetailes.id)
    }


    private fun observeViewModel() {
        viewModel.let {
            it.loadingLiveData.observe(viewLifecycleOwner, ::handleLoading)
            it.getUserLiveData().observe(viewLifecycleOwner, ::handleUserLoaded)
            it.getMessageIdLiveData().observe(viewLifecycleOwner, ::showMessage)

        }
    }

    private fun handleUserLoaded(user: User?) {
        // A null user is ignored, so nothing is saved and the screen does not navigate.
        user?.let {
            // If no stakeholder user is stored, apply yields null and the also block is skipped.
            // In that case neither the user nor the super-app flag is written, but the token still
            // is.
            preferences.stakeholderUser?.apply {
                this.isRetailerPicked = true
            }?.also {
                // The changed copy is assigned back so that the preferences setter stores the
                // retailer-picked flag.
                preferences.stakeholderUser = it
                preferences.isSuperAppEnabled = user.isSuperAppEnabled

            }
            // The session token becomes the picked retailer's, so the app's calls act for that
            // retailer.
            preferences.jwtToken = user.rememberToken
            gotoDashboard()
        }
    }


    private fun handleLoading(isLoading: Boolean) {
        if (isLoading)
            showLoading()
        else
            hideLoading()
    }

    private fun showMessage(errorMessage: Int?) {
        // The value is a string resource id, and a null id shows no toast.
        errorMessage?.let { ToastUtil.showToast(context, getString(it)) }
    }
}
