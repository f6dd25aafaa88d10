/*
 * Supplies a generic base for data-bound dialogs. onAttach records the host AbstractBaseActivity,
 * onCreate builds the view model through initViewModel along with the analytics dispatcher and
 * CurrencyConfig session, onCreateView inflates the binding from getLayoutId, and onViewCreated
 * routes the view model's error streams into toasts. Location comes two ways: checkLocationEnabled
 * registers a one-shot LocationManager listener that stores a fix in latitude/longitude and
 * CurrencyConfig, while fetchLastLocation asks the fused client and hands a location to
 * onFetchLocation. Returning from the location settings screen triggers fetchLastLocation, and
 * logEvent adds those coordinates, device data and the logged-in user's id to each analytics
 * bundle.
 */
package com.velrerel.basemodule.base.platform.view

import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.velrerel.basemodule.R
import com.velrerel.basemodule.models.MessageResponse
import com.velrerel.basemodule.models.emoney.credit.CreditPageVersion

import app.util.AuthErrorCodes as ApiResultCodes
import feedback.ToastUtils

import config.CreditSourceInfo
import config.FeatureFlags

import java.io.IOException
import app.prefs.AppPreferences
import java.util.Locale

import app.analytics.AnalyticsDispatcher
import tracking.AnalyticsProviders

import prefs.CurrencyConfig

import retrofit2.HttpException

/**
 * P is the view model type and V the binding generated for getLayoutId's layout; subclasses must
 * assign mViewModel inside initViewModel, because onViewCreated reads it and an unset lateinit
 * throws there.
 */
abstract class BaseDialogFragment<P : BaseViewModel, V : ViewDataBinding> : DialogFragment() {
    /**
     * Set in onAttach only when the host is an AbstractBaseActivity and cleared in onDetach; while
     * it is null, error toasts and support calls do nothing.
     */
    private var activity: AbstractBaseActivity? = null
    private var rootView: View? = null
    protected lateinit var mViewModel: P
    protected lateinit var mViewDataBinding: V

    abstract fun getLayoutId(): Int
    /**
     * showLoadingDialog dismisses any previous dialog before creating a new one, so this field
     * tracks at most one dialog at a time.
     */
    private var loadingDialog: Dialog? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * locationRequestType : determines the provider type
     * 1 : for network
     * 2 : for gps
     * 0 or others : no updates are requested
     * */
    private var locationRequestType: Int = 0
    private var settingsRequested: Boolean = false
    /**
     * Created in onCreate; logEvent adds the retailer id only when this reports a logged-in user
     * with a current user.
     */
    protected var sessionManager: CurrencyConfig? = null
    /**
     * Stay 0.0 until locationListener receives a fix; logEvent treats either coordinate being
     * exactly 0.0 as no location and omits both keys.
     */
    var latitude = 0.0
    var longitude = 0.0
    private var location: Location? = null
    private lateinit var analyticsUtils: AnalyticsDispatcher
    var locationManager: LocationManager? = null
    private var onFetchImage: OnFetchImage? = null
    var onFetchLocation: OnFetchLocation? = null
    /**
     * onActivityResult matches the first two codes and onRequestPermissionsResult matches the
     * third; results carrying any other code are passed to super and otherwise ignored.
     */
    private val activityResultImageCode = 888
    private val locationSettingsRequestCode = 11
    private val permissionRequestCode = 970
    var selectedOption: Int? = 0

    /**
     * Receives the Bitmap read from the result extras in onActivityResult.
     */
    interface OnFetchImage {
        fun imageFetched(image: Bitmap)
    }

    /**
     * Receives the location from fetchLastLocation: either the fused client's last fix or one set
     * to defaultLatLng.
     */
    interface OnFetchLocation {
        fun locationFetched(location: android.location.Location)
    }

    interface Callback {
        /*
        * called on Fragment attached
        * */
        fun onFragmentAttached()

        /*
        * called on Fragment detached
        * */
        fun onFragmentDetached(tag: String)
    }

    /**
     * Called from onCreate before any view exists; implementations must assign mViewModel here,
     * directly or through setViewModel or the viewModel property.
     */
    abstract fun initViewModel()

    /**
     * Null before onAttach, after onDetach, or whenever the host is not an AbstractBaseActivity.
     */
    val abstractActivity: AbstractBaseActivity?
        get() = activity

    /**
     * Writes into the caller's bundle and sends it, so caller keys with the same names (latitude,
     * longitude, device_id, device_model, app_version, retailer_id) are overwritten.
     * analyticsUtils is lateinit, so calling this before onCreate throws.
     */
    open fun logEvent(eventName: String, bundle: Bundle = bundleOf()) {

        if (latitude != 0.0 && longitude != 0.0) {
            bundle.putString("latitude", latitude.toString())
            bundle.putString("longitude", longitude.toString())
        }
        // getDeviceId yields an empty string without an activity, so this key is still present in
        // that case.
        bundle.putString("device_id", getDeviceId())
        bundle.putString("device_model", Build.MODEL)
        bundle.putString("app_version", "4.2.0")
        sessionManager?.let {
            if (it.isLoggedIn) {
                it.currentUser?.let { user ->
                    bundle.putString("retailer_id", user.id.toString())
                }
            }
        }

        analyticsUtils.logEvent2(eventName, bundle)
    }

    /**
     * Navigate to the given action iff the current top-level destination
     * has an action matching `action`.
     *
     * @param action the directions to navigate with.
     */
    protected fun navigate(
        navController: NavController,
        action: NavDirections,
        navOptions: NavOptions? = null
    ) = navController.currentDestination?.getAction(action.actionId)?.run {
        // The whole expression is null and nothing happens when there is no current destination or
        // it lacks this action id; for example, a second tap after the first navigation has
        // already moved on finds no such action.
        navController.navigate(action, navOptions)
    }

    /**
     * Navigate to the given uri iff the navigation graph
     * has a deep link matching `uri`.
     */
    protected fun navigateToUri(
        navController: NavController, uri: Uri, navOptions: NavOptions?
    ) {
        // A URI the graph has no deep link for is silently ignored here.
        if (navController.graph.hasDeepLink(uri)) navController.navigate(uri, navOptions)
    }

    /**
     * The toast is shown for every errorCode; handleResponseError passes the HTTP status code as
     * errorCode.
     */
    protected open fun showMessage(errorCode: Int, responseMessage: String) {
        ToastUtils.show(context, responseMessage)

        if (errorCode != ApiResultCodes.validationErrorCode && errorCode != ApiResultCodes.authErrorCode &&
            errorCode != ApiResultCodes.businessErrorCode && errorCode != ApiResultCodes.notFoundErrorCode
        ) {
            ApiResultCodes.serverErrorCode
        }

    }

    /**
     * Open so a dialog can route elsewhere; the deep link is dropped if the graph has no match for
     * it.
     */
    protected open fun navigateToEMoneyLanding(navController: NavController) {
        navigateToUri(navController, Uri.parse("myApp://eMoneyLandingFragment"), null)

    }

    protected fun navigateToLoans(creditPageVersion: CreditPageVersion, source: CreditSourceInfo) {

        // V1 selects the first loans route and every other version the V2 route, with source.key
        // appended as the last path segment; for example, V1 with key k ends in loansFragment/k.
        val uri = when (creditPageVersion) {
            CreditPageVersion.V1 -> "myApp://loansFragment/" + source.key
            else -> "myApp://loansFragmentV2/" + source.key
        }
        // Uses this fragment's own NavController, so the dialog must belong to a navigation host
        // when this is called.
        navigateToUri(findNavController(), Uri.parse(uri), null)

    }


    protected open fun openHomePage(
        options: NavOptions? = null, navController: NavController = findNavController()
    ) {
        // With e-money enabled, the back stack is left as it is; otherwise the top entry is popped
        // first, and navigate(uri) is called directly, without the deep-link check that
        // navigateToUri makes.
        if (FeatureFlags.isEMoneyEnabled()) {
            navigateToEMoneyLanding(navController)
        } else {
            navController.popBackStack()
            val uri = Uri.parse("myApp://homeFragment")
            navController.navigate(uri, options)
        }
    }

    /**
     * Made non-cancelable with only a positive button, so the dialog closes only through the
     * Settings action.
     */
    private fun showLocationSettingsDialog() {
        val builder = AlertDialog.Builder(
            requireActivity(),
            R.style.Base_Theme_AppCompat_Dialog
        )
        builder.setMessage(resources.getString(R.string.enable_gps_message))
        builder.setPositiveButton(resources.getString(R.string.settings)) { dialog, which ->
            onLocationSettingsClicked(dialog, which)
        }
        val alert = builder.create()
        alert.setCancelable(false)
        alert.show()
    }

    private fun onLocationSettingsClicked(dialog: DialogInterface, which: Int) {
        settingsRequested = true
        // Launched with locationSettingsRequestCode so that onActivityResult calls
        // fetchLastLocation on return, whatever the result code.
        startActivityForResult(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            locationSettingsRequestCode
        )
        // Dismissal is skipped while the host activity is finishing.
        if (getActivity()?.isFinishing?.not()!!) {
            dialog.dismiss()
        }
    }

    protected fun showLoadingDialog() {
        // Dismissing first means a repeated call does not leave an earlier dialog showing and
        // unreferenced.
        dismissLoadingDialog()

        // Nothing is shown without a context; the transparent window and missing title leave only
        // the progress_dialog layout visible, and since it cannot be cancelled,
        // dismissLoadingDialog must be called to close it.
        this.context?.let {
            loadingDialog = Dialog(it)
            loadingDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            loadingDialog!!.setContentView(R.layout.progress_dialog)
            loadingDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            loadingDialog!!.setCancelable(false)
            loadingDialog!!.show()
        }
    }

    /**
     * Returns true if either the network or the GPS provider is enabled, checking network first;
     * otherwise it shows the settings dialog and returns false. When enabled, it registers
     * locationListener for the provider chosen by locationRequestType (1 network, 2 GPS) with a 1
     * ms / 1 m threshold, and with 0 it requests nothing.
     */
    protected fun checkLocationEnabled(): Boolean {
        val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Kept in the field because locationListener removes itself through it after the first
        // fix.
        this.locationManager = locationManager
        var isEnabled: Boolean
        isEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isEnabled) {
            isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        if (!isEnabled) {
            showLocationSettingsDialog()

        } else {
            ContextCompat.checkSelfPermission(
                requireActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION
            )
            if (locationRequestType == 1) {
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 1, 1f, locationListener
                )
                println("request gps")
            }
            if (locationRequestType == 2) {
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 1, 1f, locationListener
                )
                println("request network")
            }
        }
        return isEnabled
    }

    /**
     * Reads ANDROID_ID from Settings.Secure; without an attached activity it returns an empty
     * string instead.
     */
    protected fun getDeviceId(): String {
        val contentResolver: ContentResolver =
            getActivity()?.getContentResolver() ?: return ""
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }

    private val locationListener: LocationListener = object : LocationListener {
        // Stores the fix in the fields and, as strings, in CurrencyConfig, then unregisters
        // itself, so each registration yields at most one update.
        override fun onLocationChanged(location: android.location.Location) {
            latitude = location.latitude
            longitude = location.longitude
            CurrencyConfig(requireActivity()).saveLocation(latitude.toString(), longitude.toString())
            println("done change")
            locationManager!!.removeUpdates(this);
        }

        // Empty overrides of the older LocationListener callbacks.
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    protected fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            if (getActivity()?.isFinishing?.not()!!) {
                loadingDialog!!.dismiss()
            }
        }
    }

    fun fetchLastLocation() {
        // fusedLocationClient is created from the host activity on first use and kept for later calls.
        val client = fusedLocationClient
            ?: LocationServices.getFusedLocationProviderClient(requireActivity()).also { fusedLocationClient = it }
        // When the fused client has no cached fix (null), a Location set to defaultLatLng is used
        // instead, so onFetchLocation never receives null. No failure listener is attached, so a
        // failed task produces no callback.
        var task = client.lastLocation
        task.addOnSuccessListener { location1 ->
            location = android.location.Location("Provider")
            if (location1 != null) {
                location = location1
            } else {
                location?.setLatitude(defaultLatLng.latitude);
                location?.setLongitude(defaultLatLng.longitude);
            }
            // The fetched location is handed to onFetchLocation when it is set.
            onFetchLocation?.locationFetched(location!!)
        }
    }

    /**
     * Initialised with the instance, before any success listener in fetchLastLocation can read it.
     */
    private val defaultLatLng = LatLng(30.0444, 31.2357)

    private fun showErrorMessage(errorMessage: String?) {
        // Null or empty messages are skipped. After a toast, the LiveData is reset to an empty
        // string, which this filter ignores, so the same message is not shown again when the
        // observer re-fires for a new view.
        errorMessage?.takeIf { it.isNotEmpty() }?.let {
            activity?.showToast(it)
            mViewModel.errorMessage().value = ""
        }
    }

    private fun handleResponseError(responseError: Any?) {
        // Only HttpException and IOException are handled; the error body is parsed as
        // MessageResponse, and the HTTP status message is shown when it cannot be parsed.
        try {
            if (responseError is HttpException) {
                val gson = Gson()
                // runCatching turns a body that is not valid JSON into null, so the status message
                // is used instead; for example, a 500 with body {"message":"x"} toasts x, while a
                // 500 with an HTML body toasts the HTTP status message.
                val errorResponse = runCatching {
                    gson.fromJson(
                        responseError.response()?.errorBody()?.charStream(), MessageResponse::class.java
                    )
                }.getOrNull()
                showMessage(responseError.code(), errorResponse?.message ?: responseError.message())
            }

            // Connection failures and timeouts arrive as IOException subclasses and show one fixed
            // connectivity message.
            if (responseError is IOException) {
                ToastUtils.show(context, getString(R.string.internet_connection_error))
            }
        } catch (e: Exception) {
            // errors while reading the error body are ignored
        }
    }

    /**
     * Logs contact_us with channel phone, then hands desc to the host's callSupport; without an
     * attached AbstractBaseActivity only the event is logged.
     */
    fun contactUs(desc: String?) {
        val bundle = Bundle().apply {
            putString("channel", "phone")
        }

        logEvent("contact_us", bundle)
        activity?.callSupport(desc)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reads the Bitmap stored under the data extra and hands it to onFetchImage; a missing
        // Intent or missing extras skip the callback.
        if (requestCode == activityResultImageCode) {
            if (data != null) {
                val extras = data.extras
                if (extras != null) {
                    val imageBitmap = extras["data"] as Bitmap
                    onFetchImage?.imageFetched(imageBitmap)
                }
            }
        }
        // A location fetch runs after returning from settings; that screen returns no Intent.
        if (requestCode == locationSettingsRequestCode) {
            fetchLastLocation()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only an AbstractBaseActivity host is stored and notified through
        // onDialogFragmentAttached; any other host leaves activity null.
        if (context is AbstractBaseActivity) {
            val abstractBaseActivity: AbstractBaseActivity = context
            this.activity = abstractBaseActivity
            abstractBaseActivity.onDialogFragmentAttached()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initViewModel runs in onCreate, before onCreateView, so it cannot touch mViewDataBinding.
        initViewModel()
        setHasOptionsMenu(false)
        // Each dialog instance gets its own dispatcher with the default providers; logEvent
        // depends on it being set here.
        analyticsUtils = AnalyticsDispatcher(AnalyticsProviders.defaultProviders())
        sessionManager = CurrencyConfig(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        // Inflated without attaching to the container, because DialogFragment adds the view
        // itself; the lifecycle owner lets LiveData expressions in the layout update.
        mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        rootView = mViewDataBinding.root
        mViewDataBinding.lifecycleOwner = viewLifecycleOwner
        return rootView
    }

    override fun onDetach() {
        // Cleared before super, so later calls through activity find null and do nothing.
        this.activity = null
        super.onDetach()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permisions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first entry is inspected; when it is granted and its lowercased name contains
        // access_fine_location, checkLocationEnabled runs again to register for updates.
        if (permissionRequestCode == requestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && permisions.isNotEmpty()) {
                val permissionName = permisions[0].lowercase(Locale.getDefault())
                val permission = "ACCESS_FINE_LOCATION".lowercase(Locale.getDefault())
                if (permissionName.contains(permission)) {
                    checkLocationEnabled()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewDataBinding.lifecycleOwner = viewLifecycleOwner
        // executePendingBindings applies pending binding values at once instead of waiting for the
        // next frame.
        mViewDataBinding.executePendingBindings()

        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again for each new view.
        mViewModel.errorMessage().observe(viewLifecycleOwner, this::showErrorMessage)
        mViewModel.errorLiveData.observe(viewLifecycleOwner, this::handleResponseError)
    }

    // The names the dialogs use for the base's members: each is the same object or step as the
    // member it hands on to.

    // viewModel and binding are member extensions, so that a dialog may declare its own private
    // viewModel or binding of its own type (that one wins inside the dialog).

    /** The dialog's view model: the same object as mViewModel. */
    var BaseDialogFragment<P, V>.viewModel: P
        @JvmName("viewModelValue") get() = mViewModel
        @JvmName("viewModelValue") set(value) {
            mViewModel = value
        }

    /** The dialog's layout binding: the same object as mViewDataBinding. */
    val BaseDialogFragment<P, V>.binding: V
        @JvmName("bindingValue") get() = mViewDataBinding

    /**
     * The cast to T is unchecked, so a wrong T fails with ClassCastException only where the result
     * is used as that type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> binding(): T = mViewDataBinding as T

    fun viewModel(): P = mViewModel

    @Suppress("UNCHECKED_CAST")
    fun <T> getBinding(): T = mViewDataBinding as T

    @Suppress("UNCHECKED_CAST")
    fun <T> getViewModel(): T = mViewModel as T

    @Suppress("UNCHECKED_CAST")
    fun setViewModel(viewModel: BaseViewModel) {
        // Because of erasure, the cast to P is not checked at runtime; a view model of another
        // subclass is stored and fails only when used as P.
        mViewModel = viewModel as P
    }

    /** The stored session and settings. */
    val appPreferences: AppPreferences
        get() = AppPreferences(requireContext())

    /**
     * Public aliases for the protected loading-dialog methods, so code outside subclasses can call
     * them.
     */
    fun showLoading() = showLoadingDialog()

    fun hideLoading() = dismissLoadingDialog()

    /**
     * Goes through the host's trackEvent rather than logEvent, so no device, location or user
     * fields are added, and nothing is sent without an attached host.
     */
    fun trackEvent(eventName: String, bundle: Bundle = bundleOf()) {
        abstractActivity?.trackEvent(eventName, bundle)
    }

    protected fun navigateToDeepLink(navController: NavController, uri: Uri, navOptions: NavOptions?) =
        navigateToUri(navController, uri, navOptions)

    /** Closes this dialog. */
    fun closeDialog(navController: NavController = findNavController()) {
        dismiss()
    }

    /**
     * Both call navigate without NavOptions, so they get the same action check.
     */
    protected fun navigateSafely(navController: NavController, action: NavDirections) = navigate(navController, action)

    protected fun navigateTo(navController: NavController, action: NavDirections) = navigate(navController, action)

    /**
     * Same path as showSupport: both log contact_us and call the host's support.
     */
    fun dialPhoneNumber(phone: String?) = contactUs(phone)

    /** The e-money printer settings the remote configuration saved (scan timeout, supported printers). */
    fun getConfiguration(): PrinterScanConfiguration? =
        PrinterScanConfiguration(appPreferences.getEmoneyPrinterScanTimeout(), appPreferences.getEmoneySupportedPrinters())

    /**
     * Sent through logEvent with a new empty bundle, so it carries only the device, location and
     * user fields.
     */
    fun logEMoneyEvent(eventName: String) = logEvent(eventName)

    /** Calls the support number. */
    fun showSupport(phone: String?) = contactUs(phone)
}

/** The printer scan's settings: the timeout in seconds and the printer names the app pairs with. */
data class PrinterScanConfiguration(val emoneyPrinterScanTimeout: Long, val emoneySupportedPrinters: List<String>)
