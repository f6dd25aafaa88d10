/*
 * Runs the registration step where the user confirms the shop's location and picks a district. On
 * view creation it binds the RegisterViewModel and this handler to the layout, copies the
 * navigation arguments into the view model, and starts observing user and loading state. It then
 * asks the view model for districts and fills a RecyclerView when they arrive. A dropdown button
 * shows or hides that list, and tapping a row records the district id and collapses it. Next
 * checks the choice and the view model's validation before calling createMarket. Any user with a
 * nonzero id that user() emits triggers the token upload and navigation to categories.
 */
package com.velrerel.authmodule.platform.view.register.locationconfirmation

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.authmodule.resources.LayoutIds
import app.prefs.AppPreferences
import app.res.ColorRes2
import com.velrerel.authmodule.core.data.models.auth.District
import com.velrerel.authmodule.databinding.FragmentRegisterLocationConfirmationBinding
import com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler
import com.velrerel.authmodule.platform.view.register.RegisterViewModel
import com.velrerel.authmodule.platform.view.register.RegisterViewModelFactory
import com.velrerel.basemodule.base.platform.view.AbstractBaseActivity
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.User
import com.velrerel.talabatbase.core.models.FirebaseToken
import com.velrerel.authmodule.platform.view.register.safeNavigate
import com.velrerel.authmodule.platform.view.register.mobile

class RegisterLocationConfirmationFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), DistrictsAdapter.DistrictsAdapterListener,
    RegisterFragmentHandler {
    /**
     * Replaced on every districts load.
     */
    private var adapter: DistrictsAdapter? = null
    private var districts: ArrayList<District> = ArrayList<District>()
    /**
     * Parsed lazily from the fragment's arguments on first access; a missing or null key makes
     * fromBundle throw at that point.
     */
    val args: RegisterLocationConfirmationFragmentArgs by navArgs()

    /**
     * Starts at 0, and onNextClick treats 0 as no district chosen.
     */
    private var selectedDistrictId = 0
    override fun getLayoutId(): Int = LayoutIds.fragment_register_location_confirmation

    override fun initViewModel() {
        // Scoped to this fragment, so the instance survives configuration changes but not the
        // fragment itself; the factory receives the context.
        viewModel = ViewModelProviders.of(this, RegisterViewModelFactory(requireContext()))
            .get(RegisterViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentRegisterLocationConfirmationBinding).setViewModel(viewModel as RegisterViewModel)
        (binding as FragmentRegisterLocationConfirmationBinding).setHandler(this)

        // Arguments are copied into the view model first, then observers are attached, and only
        // after that does district loading start.
        populateViewModel()
        observeViewModel()

        (viewModel as RegisterViewModel).checkForLocationDistricts()
        (viewModel as RegisterViewModel).districts()
            .observe(getViewLifecycleOwner(), Observer { data -> onDistrictsLoaded(data) })

        (binding as FragmentRegisterLocationConfirmationBinding).btnLocationConfirmationLocationDropdown.setOnClickListener { v ->
            onDropdownToggleClick(
                v
            )
        }
    }

    private fun populateViewModel() {
        (viewModel as RegisterViewModel).setMobile(args.getMobile())
        (viewModel as RegisterViewModel).setSentCode(args.getSentCode())
        (viewModel as RegisterViewModel).marketName().set(args.getName())
        (viewModel as RegisterViewModel).marketShopName().set(args.getShopName())
        (viewModel as RegisterViewModel).setLatitude(args.getLat().toDouble())
        (viewModel as RegisterViewModel).setLongitude(args.getLng().toDouble())
        (viewModel as RegisterViewModel).getMarketAddressNumber().set(args.getBuildingNumber())
        (viewModel as RegisterViewModel).getMarketAddress().set(args.getAddress())
        (viewModel as RegisterViewModel).getMarketAddressExtra().set(args.getSideStreet())
    }

    /**
     * Both observers use the view lifecycle owner, so they stop when the view is destroyed and
     * aren't stacked up when it is recreated.
     */
    private fun observeViewModel() {
        (viewModel as RegisterViewModel).user().observe(
            getViewLifecycleOwner(),
            Observer { user -> onUserChanged(user) })

        (viewModel as RegisterViewModel).loading().observe(
            getViewLifecycleOwner(),
            Observer { loading -> onLoadingChanged(loading) })
    }

    private fun onUserChanged(user: User) {
        // A user id of 0 is ignored. Any other id runs the post-sign-up steps, once per such
        // emission.
        if (user.id != 0) {
            val activity: AbstractBaseActivity? = baseActivity
            if (activity != null) {
                activity.hideKeyboard()
            }
            val bundle = Bundle()
            // Logs the sign_up event with an empty parameter bundle.
            logEvent("sign_up", bundle)

            (viewModel as RegisterViewModel).sendFirebaseToken(
                mobile,
                FirebaseToken(AppPreferences(requireContext()).getDeviceToken())
            )

            // Resets the stored sections selection to 0 before leaving this step.
            AppPreferences(requireContext()).setSectionsSelected(0)

            navigateToNext()
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    /**
     * Because of !!, a null emission throws rather than clearing the list.
     */
    private fun onDistrictsLoaded(data: List<District>?) {
        showDistricts(data!!)
    }

    private fun onDropdownToggleClick(v: View) {
        // Only GONE counts as closed, so a container that is VISIBLE or INVISIBLE gets hidden on
        // tap.
        if ((binding as FragmentRegisterLocationConfirmationBinding).scrollLocationConfirmationDistrictsContainer.visibility == View.GONE) {
            showDistrictList()
        } else {
            hideDistrictList()
        }
    }

    private fun showDistrictList() {
        // The empty label is decided from the last loaded list every time the list opens, so an
        // empty load shows the label instead of a blank area.
        if (districts.isEmpty()) {
            (binding as FragmentRegisterLocationConfirmationBinding).lblLocationConfirmationEmptyDistricts.visibility = View.VISIBLE
        } else {
            (binding as FragmentRegisterLocationConfirmationBinding).lblLocationConfirmationEmptyDistricts.visibility = View.GONE
        }

        (binding as FragmentRegisterLocationConfirmationBinding).scrollLocationConfirmationDistrictsContainer.visibility = View.VISIBLE
        (binding as FragmentRegisterLocationConfirmationBinding).imgLocationConfirmationLocationDropdownArrow.animate().rotation(180f)
    }

    private fun hideDistrictList() {
        (binding as FragmentRegisterLocationConfirmationBinding).scrollLocationConfirmationDistrictsContainer.visibility = View.GONE
        (binding as FragmentRegisterLocationConfirmationBinding).imgLocationConfirmationLocationDropdownArrow.animate().rotation(0f)
    }

    private fun onDistrictSelected(district: District) {
        // The stored id drives onNextClick. The label shows the name in dark grey, and then the
        // list collapses.
        selectedDistrictId = district.id
        (binding as FragmentRegisterLocationConfirmationBinding).lblLocationConfirmationSelectedDistrict.setText(district.name)
        (binding as FragmentRegisterLocationConfirmationBinding).lblLocationConfirmationSelectedDistrict.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                ColorRes2.colorDarkGrey
            )
        )
        hideDistrictList()
    }

    private fun showDistricts(data: List<District>) {
        districts.clear()
        // The list is copied, so the clear above only acts on this fragment's own old list
        // before the reference is replaced.
        districts = ArrayList<District>(data)

        // A new layout manager and adapter are set on every load, replacing whatever the
        // RecyclerView held before.
        val mLayoutManager = LinearLayoutManager(context)
        (binding as FragmentRegisterLocationConfirmationBinding).rvLocationConfirmationDistricts.layoutManager = mLayoutManager
        (binding as FragmentRegisterLocationConfirmationBinding).rvLocationConfirmationDistricts.setHasFixedSize(true)

        adapter = DistrictsAdapter(districts, this)
        (binding as FragmentRegisterLocationConfirmationBinding).rvLocationConfirmationDistricts.adapter = adapter
    }

    /**
     * Called only from onUserChanged; it sends location_confirmation as the source argument.
     */
    private fun navigateToNext() {
        val action: NavDirections =
            LocationConfirmationFragmentDirections.toRegisterCategories("location_confirmation")
        findNavController().safeNavigate(action)
    }

    /**
     * Adapter callback; delegates to onDistrictSelected.
     */
    override fun oDistrictClicked(district: District) {
        onDistrictSelected(district)
    }

    override fun onBackClick() {
        activity?.onBackPressed()
    }

    /**
     * Both checks must pass before createMarket runs. With no district chosen, a toast is shown
     * and the method returns; if isLocationConfirmationValid is false, nothing happens here.
     */
    override fun onNextClick() {
        // validate district is selected
        if (selectedDistrictId == 0) {
            // Shows a fixed toast message and stops without calling the view model.
            showToast("من فضلك اختار منطقة")
            return
        }

        // validate market
        if ((viewModel as RegisterViewModel).isLocationConfirmationValid()) {
            (viewModel as RegisterViewModel).createMarket(
                mobile,
                selectedDistrictId
            )
        }
    }
}
