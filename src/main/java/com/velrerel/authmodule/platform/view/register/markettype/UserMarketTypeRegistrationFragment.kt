/*
 * Lets the user pick a market type during registration, using a RegisterViewModel scoped to this
 * fragment. onViewCreated copies the navigation arguments into the view model, builds the adapter,
 * registers the observers and only then requests the market types. The first loaded type is
 * preselected. When registration succeeds with a non-zero user id, the screen logs events, sends
 * the device token, and then navigates away (lite flavor) or shows a confirmation sheet.
 */
package com.velrerel.authmodule.platform.view.register.markettype

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.authmodule.databinding.FragmentUserMarketTypeRegistrationBinding
import com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler
import com.velrerel.authmodule.platform.view.register.RegisterViewModel
import com.velrerel.authmodule.platform.view.register.RegisterViewModelFactory
import com.velrerel.authmodule.platform.view.register.RegistrationConfirmationBottomSheet
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.talabatbase.core.models.FirebaseToken
import com.skydoves.balloon.Balloon
import app.prefs.AppPreferences
import app.res.ColorRes2
import app.authmodule.resources.LayoutIds
import app.settings3.AppConfig
import app.res2.StyleRes
import app.util.BalloonFactory
import com.velrerel.authmodule.platform.view.register.featureFlags
import com.velrerel.authmodule.platform.view.register.navigateSafe
import com.velrerel.authmodule.platform.view.register.language
import com.velrerel.authmodule.platform.view.register.onUserRegistered

class UserMarketTypeRegistrationFragment :
    BaseFragment<RegisterViewModel, FragmentUserMarketTypeRegistrationBinding>(), RegisterFragmentHandler {

    /**
     * Built from the fragment's arguments bundle by
     * UserMarketTypeRegistrationFragmentArgs.fromBundle, which throws if any required key is
     * missing or null.
     */
    val navArgs: UserMarketTypeRegistrationFragmentArgs by navArgs<UserMarketTypeRegistrationFragmentArgs>()
    private lateinit var adapter: UserMarketTypeAdapter
    /**
     * Lazy, so requireContext and viewLifecycleOwner are read only on first use, which happens
     * inside an observer after the view exists.
     */
    private val balloon: Balloon.Builder by lazy {
        BalloonFactory.createBalloon(
            StyleRes.balloonStyle,
            requireContext(),
            viewLifecycleOwner
        )
    }

    override fun getLayoutId() = LayoutIds.fragmentUserMarketTypeRegistration

    override fun initViewModel() {
        RegisterViewModelFactory(requireContext()).also { factory ->
            viewModel = ViewModelProvider(this, factory).get(RegisterViewModel::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        binding.setHandler(this@UserMarketTypeRegistrationFragment)
        // Must run before observeViewModel, because the marketTypes observer calls the lateinit
        // adapter; loadMarketTypes comes last so the observers are in place when data arrives.
        setupRegistrationState()
        observeViewModel()
        viewModel.loadMarketTypes()
    }

    override fun onBackClick() {
        activity?.onBackPressed()
    }

    override fun onNextClick() {
        viewModel.register(language, 0)
    }

    private fun setupRegistrationState() {
        viewModel.mobile = navArgs.mobile
        viewModel.sentCode = navArgs.sentCode
        viewModel.name.set(navArgs.name)
        viewModel.shopName.set(navArgs.shopName)
        viewModel.latitude = navArgs.lat.toDouble()
        viewModel.longitude = navArgs.lng.toDouble()
        viewModel.buildingNumber.set(navArgs.buildingNumber)
        viewModel.mainStreet.set(navArgs.mainStreet)
        viewModel.sideStreet.set(navArgs.sideStreet)
        adapter = UserMarketTypeAdapter {
            // An id of -1 is ignored; every other id is forwarded to selectMarketType.
            if (it == -1) {
                return@UserMarketTypeAdapter
            }
            viewModel.selectMarketType(it)
        }
        binding.marketTypeList.adapter = adapter
    }

    private fun observeViewModel() {
        // One sheet instance is created per observeViewModel call and shared by every emission of
        // registeredUser.
        val registrationConfirmationBottomSheet = RegistrationConfirmationBottomSheet()
        viewModel.registeredUser.observe(viewLifecycleOwner, Observer {
            // An id of 0 is treated as not registered, so the emission is ignored.
            if (it.id != 0) {
                baseActivity?.onUserRegistered()
                logEvent ("sign_up", Bundle())
                logEvent ("Sg_user_type_selection", Bundle().apply {
                    // The user type is added to the event only when userTypeId is non-null.
                    viewModel.userTypeId?.let { userTypeId -> putInt("User_type id", userTypeId) }
                } )
                viewModel.sendFirebaseToken(language, FirebaseToken(AppPreferences(requireContext()).getDeviceToken()))
                // In the lite flavor the screen navigates on; otherwise it stays, clears the step
                // flags and may show the confirmation sheet.
                if (AppConfig.isLiteFlavor()) {
                    navigateSafe(findNavController(), UserMarketTypeRegistrationFragmentDirections.toMarketTypeAction())
                } else {
                    balloon.build().dismiss()
                    viewModel.mobileStepActive = false
                    viewModel.codeStepActive = false
                    viewModel.detailsStepActive = false
                    hideKeyboard()
                    // The sheet appears only when the user is activated and not out of service.
                    if (it.activation && !it.isOutOfService) {
                        registrationConfirmationBottomSheet.show(
                            (requireContext() as AppCompatActivity).supportFragmentManager, registrationConfirmationBottomSheet.tag
                        )
                        logEvent ("Sg_I_am_verified", Bundle().apply {
                            putBoolean("market_type_selection", featureFlags.isMarketTypeSelectionEnabled)
                        } )
                    }
                }
            }
        })
        viewModel.marketTypes.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty()) {
                // Preselecting the first id keeps the view model in step with the adapter's
                // default selectedPosition of 0. The !! throws if that item has no id, and the
                // next button is tinted active only when the list is non-empty.
                viewModel.selectMarketType(it[0].id!!)
                binding.nextButton.background.setTintList(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        ColorRes2.activeBackground
                    )
                )
            }
            // A null emission throws here, while an empty list still reaches the adapter and
            // clears its rows.
            adapter.submitMarketTypes(it!!)
        })
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            handleLoadingState(it)
        })
    }

    /**
     * Maps the view model's loading flag onto the base fragment's loading indicator.
     */
    private fun handleLoadingState(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

}
