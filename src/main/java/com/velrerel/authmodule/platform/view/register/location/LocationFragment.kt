/*
 * Lets a user choose a shop location on a map during sign-up, then registers, updates the shop
 * location, or moves on to market type selection. Navigation arguments are copied into the
 * fragment's RegisterViewModel when the view is created. LocationManager then delivers a device
 * fix, which enables the next button and moves the camera there, after which updates are removed.
 * Each time the camera settles, its target becomes the view model's latitude and longitude, and a
 * background geocode fills area, address and city. Map calls wait for both the fine location
 * permission and onMapReady, and mapReady records the second.
 */
package com.velrerel.authmodule.platform.view.register.location

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.authmodule.resources.LayoutIds
import app.authmodule.resources.ViewIds
import app.prefs.AppPreferences
import app.res.DrawableIds
import app.res.ResourceIdTable
import app.settings3.AppConfig
import tooltip.BalloonStyle
import app.util.BalloonFactory
import app.util.ToastUtil
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.velrerel.authmodule.databinding.FragmentLocationBinding
import com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler
import com.velrerel.authmodule.platform.view.register.RegisterViewModel
import com.velrerel.authmodule.platform.view.register.RegisterViewModelFactory
import com.velrerel.authmodule.platform.view.register.RegistrationConfirmationBottomSheet
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.talabatbase.core.models.FirebaseToken
import com.velrerel.utility.LocationManager
import com.velrerel.utility.extensions.registerBackPressCallback
import com.skydoves.balloon.Balloon
import java.io.IOException
import com.velrerel.authmodule.platform.view.register.onUserRegistered
import com.velrerel.authmodule.platform.view.register.language
import com.velrerel.authmodule.platform.view.register.featureConfig

class LocationFragment : BaseFragment<BaseViewModel, ViewDataBinding>(),
    OnMapReadyCallback,
    RegisterFragmentHandler,
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraIdleListener,
    LocationManager.LocationListener {

    private val className: String = LocationFragment::class.java.name

    /**
     * Resolved lazily from the fragment's arguments bundle through
     * LocationFragmentArgs.fromBundle.
     */
    val args by navArgs<LocationFragmentArgs>()

    /**
     * Lazy because it needs viewLifecycleOwner, so it must first be read while the view exists;
     * the shown code reads it only from a view-lifecycle observer.
     */
    private val balloon: Balloon.Builder by lazy {
        BalloonFactory.createBalloon(
            BalloonStyle.locationHint,
            requireContext(),
            viewLifecycleOwner
        )
    }

    /**
     * Nullable because onDestroyView clears it; every call goes through ?. so lifecycle callbacks
     * after that do nothing to the map.
     */
    private var mapView: MapView? = null
    /**
     * True only between onMapReady and onDestroyView; it guards every read of googleMap, since
     * reading the lateinit before onMapReady would throw.
     */
    private var mapReady = false
    private var lastLocation: Location? = null
    private lateinit var googleMap: GoogleMap
    /**
     * Counts geocode requests so a background result can tell whether a newer camera position has
     * been geocoded since it started.
     */
    private var geocodeRequest = 0

    /**
     * Assigned in onViewCreated, which runs before onStart and onPause use it.
     */
    private lateinit var storeLocationManager: LocationManager
    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires. A denial without a rationale does nothing further.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            storeLocationManager.requestLocationUpdates()
        } else if (shouldShowPermissionRationale()) {
            showAlertDialog(
                title = getString(ResourceIdTable.location_permission_title),
                message = getString(ResourceIdTable.location_permission_message),
                positiveButtonText = getString(ResourceIdTable.allow_permission)
            ) { launchLocationPermission() }
        }
    }

    override fun initViewModel() {
        // Scoped to this fragment; every later cast to RegisterViewModel depends on this factory
        // producing one.
        viewModel = ViewModelProvider(
            this,
            RegisterViewModelFactory(requireContext()),
        ).get(RegisterViewModel::class.java)
    }

    override fun getLayoutId() = LayoutIds.fragment_location

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView = view.findViewById<View>(ViewIds.map_view) as MapView

        (binding as FragmentLocationBinding).apply {
            // The handler is this fragment, so its onBackClick and onNextClick are what the
            // layout's handler reaches.
            setViewModel(this@LocationFragment.viewModel as RegisterViewModel)
            setHandler(this@LocationFragment)
        }

        storeLocationManager = LocationManager(requireActivity(), this, this)

        // Runs before the observers are attached, so the view model already holds the arguments
        // when they are.
        bindArguments()
        observeViewModel()

        mapView?.apply {
            // Passing null means the map view restores no saved state of its own; getMapAsync
            // later calls onMapReady.
            onCreate(null)
            getMapAsync(this@LocationFragment)
        }

        storeLocationManager.initialize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In this mode a back press finishes the whole activity rather than returning to the
        // previous step, and bindArguments also hides the back button.
        if (args.isLocationNotAccurate) {
            registerBackPressCallback {
                requireActivity().finish()
            }
        }
    }

    override fun onBackClick() {
        activity?.onBackPressed()
    }

    override fun onNextClick() {
        // A null lastLocation means no device fix has arrived yet, so nothing is logged or
        // submitted.
        if (lastLocation == null) {
            ToastUtil.showLong(requireContext(), getString(ResourceIdTable.location_not_detected))
            return
        }

        logEvent("test_signup", bundleOf())
        val bundle = Bundle().apply {
            putBoolean("market_type_selection", featureConfig.isMarketTypeSelectionEnabled)
        }
        logEvent("Sg_confirm_location", bundle)

        val registerViewModel = viewModel as RegisterViewModel
        // Three outcomes: the not-accurate mode only updates the shop location, market type
        // selection navigates onward, otherwise registration is sent directly.
        if (args.isLocationNotAccurate) {
            registerViewModel.updateShopLocation(0)
        } else {
            when {
                featureConfig.isMarketTypeSelectionEnabled -> navigateToConfirmation()
                else -> registerViewModel.register(language, 0)
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        mapReady = true

        val isGrantedPermissions = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Without the permission the map is left unconfigured; setting isMyLocationEnabled without
        // it would throw a SecurityException.
        if (!isGrantedPermissions) {
            ToastUtil.showLong(context, getString(ResourceIdTable.location_permission_required))
        } else {
            setupMap()
            // Covers a fix that arrived before the map was ready, when moveCameraTo skipped the
            // move.
            lastLocation?.let { moveCameraTo(it) }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so location updates resume after onPause removed them.
        checkStoreLocationPermission()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
        storeLocationManager.removeLocationUpdates()
    }

    /**
     * mapReady is reset so no later callback uses the GoogleMap of the destroyed view.
     */
    override fun onDestroyView() {
        mapView?.onDestroy()
        mapView = null
        mapReady = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * Granted starts updates, a needed rationale shows a dialog whose button asks again, and any
     * other case asks straight away.
     */
    private fun checkStoreLocationPermission() {
        if (hasLocationPermission()) {
            storeLocationManager.requestLocationUpdates()
        } else if (shouldShowPermissionRationale()) {
            showAlertDialog(
                title = getString(ResourceIdTable.location_permission_title),
                message = getString(ResourceIdTable.location_permission_message),
                positiveButtonText = getString(ResourceIdTable.allow_permission)
            ) { launchLocationPermission() }
        } else {
            launchLocationPermission()
        }
    }

    private fun launchLocationPermission() {
        permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    private fun shouldShowPermissionRationale(): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION
        )

    /**
     * Can run more than once, from onMapReady and from each location update; setting the listeners
     * again replaces the earlier ones.
     */
    private fun setupMap() {
        googleMap.apply {
            uiSettings.isMyLocationButtonEnabled = true
            uiSettings.isZoomControlsEnabled = true
            isMyLocationEnabled = true

            setOnCameraMoveListener(this@LocationFragment)
            setOnCameraIdleListener(this@LocationFragment)
        }
    }

    /**
     * Enables next, then moves the camera to the fix and stops updates, so only the first fix
     * after each start moves the camera.
     */
    private fun onLocationUpdated() {
        val location = lastLocation ?: return

        (binding as FragmentLocationBinding).nextButton.isEnabled = true
        if (mapReady) setupMap()
        moveCameraTo(location)
        storeLocationManager.removeLocationUpdates()
    }

    private fun moveCameraTo(location: Location) {
        val latLng = LatLng(location.latitude, location.longitude)
        if (mapReady) {
            // Zoom level 18 with no animation; the moveCamera call fires the camera listeners, so
            // onCameraIdle then geocodes this position.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
        }
    }

    override fun onLocationChanged(location: Location) {
        lastLocation = location
        onLocationUpdated()
    }

    /**
     * The chosen location is the camera target, not the device fix, so panning the map changes
     * what is submitted; coordinates are stored before the address arrives.
     */
    override fun onCameraIdle() {
        val position = googleMap.cameraPosition
        val target = position.target

        val registerViewModel = viewModel as RegisterViewModel
        registerViewModel.latitude = target.latitude
        registerViewModel.longitude = target.longitude

        updateAddressFromLocation(target)
    }

    /**
     * Disabled while the map moves; the posted geocode result enables it again, so next cannot be
     * pressed with a stale address.
     */
    override fun onCameraMove() {
        (binding as FragmentLocationBinding).nextButton.isEnabled = false
    }

    private fun updateAddressFromLocation(latLng: LatLng) {
        val geocoder = Geocoder(requireContext())
        // Returns before the counter changes when there is no view.
        val hostView = view ?: return
        // Example: two idles in a row give requests 1 and 2; when request 1's result is posted,
        // geocodeRequest is already 2, so it is dropped.
        val request = ++geocodeRequest
        // Geocoder.getFromLocation does blocking network work, so it runs on a worker thread; it
        // throws IOException when the service is unavailable, and that case is treated as no result.
        Thread {
            val addresses: List<Address>? = try {
                geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }

            // Posted to the view so the view model and binding are touched on the main thread.
            hostView.post {
                // A result for an older camera position or a replaced view is ignored.
                if (view !== hostView || request != geocodeRequest) return@post

                // Null or an empty list clears area, address and city so nothing from an earlier
                // position is kept, and the button is still enabled below.
                val registerViewModel = viewModel as RegisterViewModel
                if (addresses?.isNotEmpty() == true) {
                    val address = addresses[0]
                    // Only the leading digits of the first address line are kept
                    registerViewModel.area.set(
                        address.getAddressLine(0)
                            ?.takeWhile { char -> char.isDigit() }
                            .orEmpty()
                    )
                    // Address holds the whole first line and city the second line, or empty when
                    // there is none.
                    registerViewModel.address.set(address.getAddressLine(0))
                    registerViewModel.city.set(address.getAddressLine(1).orEmpty())
                } else {
                    registerViewModel.area.set("")
                    registerViewModel.address.set("")
                    registerViewModel.city.set("")
                }

                (binding as FragmentLocationBinding).nextButton.isEnabled = true
            }
        }.start()
    }

    private fun navigateToConfirmation() {
        // A null sentCode returns before navigating, so the button then does nothing; coordinates
        // come from the last camera idle as strings.
        navigateSafely(
            findNavController(), LocationFragmentDirections.toRegisterMarketType(
                args.mobile,
                args.sentCode ?: return,
                args.name,
                args.shopName.orEmpty(),
                (viewModel as RegisterViewModel).latitude.toString(),
                (viewModel as RegisterViewModel).longitude.toString(),
                (viewModel as RegisterViewModel).area.get(),
                (viewModel as RegisterViewModel).city.get(),
                (viewModel as RegisterViewModel).address.get()
            )
        )
    }

    /**
     * Null sentCode and shopName become empty strings in the view model.
     */
    private fun bindArguments() {
        (viewModel as RegisterViewModel).let {
            it.setMobile(args.mobile)
            it.setSentCode(args.sentCode.orEmpty())
            it.name.set(args.name)
            it.shopName.set(args.shopName.orEmpty())
        }

        // The not-accurate mode hides subtitle, back button and top spacer and relabels next; the
        // other mode gives next an arrow icon instead.
        if (args.isLocationNotAccurate) {
            with(binding as FragmentLocationBinding) {
                subtitleText.visibility = View.GONE
                backButton.visibility = View.GONE
                spacerTop.visibility = View.GONE
                nextButton.setText(ResourceIdTable.update_location)
            }
        } else {
            with(binding as FragmentLocationBinding) {
                nextButton.icon = ResourcesCompat.getDrawable(
                    resources,
                    DrawableIds.ic_next,
                    context?.theme
                )
            }
        }
    }

    /**
     * Observers use viewLifecycleOwner, so they are removed with the view and added again with a
     * new one.
     */
    private fun observeViewModel() = with(viewModel as RegisterViewModel) {
        loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }

        hideKeyboardEvent.observe(viewLifecycleOwner) {
            if (it != null) hideKeyboard()
        }

        registeredUser.observe(viewLifecycleOwner) {
            // An id of 0 is treated as not yet registered, so nothing below runs.
            if (it.id != 0) {
                val activity = baseActivity
                activity?.onUserRegistered()
                logEvent("sign_up", Bundle())

                (this@LocationFragment.viewModel as RegisterViewModel).run {
                    sendFirebaseToken(
                        this@LocationFragment.language,
                        FirebaseToken(AppPreferences(requireContext()).getDeviceToken())
                    )
                    // The lite flavor goes straight to the completion screen; otherwise the flags
                    // are reset and the confirmation sheet appears only for an activated user who
                    // is not out of service.
                    if (AppConfig.isLiteFlavor) {
                        navigateSafely(findNavController(), LocationFragmentDirections.toRegistrationCompleted())
                    } else {
                        balloon.build().dismiss()
                        setRegistering(false)
                        setVerifying(false)
                        setSubmitting(false)
                        hideKeyboard()

                        if (it.activation && !it.isOutOfService) {
                            val sheet = RegistrationConfirmationBottomSheet()
                            sheet.show(
                                (requireContext() as AppCompatActivity).supportFragmentManager,
                                sheet.tag
                            )

                            val bundle = Bundle().apply {
                                putBoolean(
                                    "market_type_selection",
                                    featureConfig.isMarketTypeSelectionEnabled
                                )
                            }
                            logEvent("Sg_I_am_verified", bundle)
                        }
                    }
                }
            }
        }
    }
}
