/*
 * Serves as a shared base for activities. onCreate builds the preference-backed CurrencyConfig,
 * applies its language and country to the resources, inflates the data-binding layout from
 * layoutResId, reads the Ramadan theme, creates the analytics dispatcher and ties the
 * LocationFetcher to the lifecycle. The other members are helpers that subclasses call afterwards:
 * dialogs, toasts, keyboard control, dial and chat intents, feature-flag setup from stored
 * preferences, and event tracking. trackEvent and logTriggerLocation depend on lateinit fields set
 * in onCreate, so calling them earlier throws UninitializedPropertyAccessException. The loading
 * dialog lives in one field that showLoadingDialog, dismissDialog and its aliases all share.
 */
package com.velrerel.basemodule.base.platform.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.NavController
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrerel.basemodule.models.RamadanThemeModel
import com.velrerel.basemodule.models.AppThemeConfig
import com.velrerel.basemodule.utility.locationlog.LocationFetcher
import com.velrerel.utility.makeGone
import feedback.ToastUtils
import app.settings3.OnboardingUtils
import config.FeatureFlags
import basemodule.R
import app.analytics.AnalyticsDispatcher
import tracking.AnalyticsProviders
import rating.prompt.ReviewPromptPolicy
import app.prefs.AppPreferences
import rating.prompt.CashInMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import app.util.RootDetector
import prefs.CurrencyConfig
import java.util.Locale

@Suppress(
    "NOTHING_TO_INLINE",
    "KotlinRedundantBinaryExpression",
    "ReplacePutWithAssignment",
    "RedundantVisibilityModifier",
    "IMPLICIT_CAST_TO_ANY",
    "RemoveRedundantQualifierName",
    "UselessCallOnNotNull",
    "ArrayInDataClass",
    "RemoveSingleExpressionStringTemplate",
    "RedundantLabel",
    "RedundantSemicolon",
    "NewApi"
)
abstract class AbstractBaseActivity : AppCompatActivity() {

    /**
     * Subclasses can only read this; locationListener dereferences it with !!, so it must be set
     * before that listener receives a fix.
     */
    var locationManager: LocationManager? = null
        private set

    lateinit var analyticsUtils: AnalyticsDispatcher

    lateinit var sharedPrefHelper: CurrencyConfig

    /**
     * Read from sharedPrefHelper in onCreate and again by refreshTheme; it stays null until
     * onCreate runs.
     */
    var ramadanTheme: RamadanThemeModel? = null
        private set

    private val requestCode = 907

    /**
     * Its shouldShow result decides whether logTriggerLocation lets the fetcher ask for
     * permission, and the fetcher's grant and deny callbacks report back to it through advance and
     * recordDenied.
     */
    private val permissionHelper by lazy { ReviewPromptPolicy(AppPreferences(this)) }

    /**
     * Declared lazy but created in onCreate when it is added as a lifecycle observer, so every
     * logTriggerLocation call uses that same instance.
     */
    private val locationFetcher by lazy { LocationFetcher(this) }

    private val locationListener =
        object : LocationListener {
            // Unregisters itself on the first fix, so one registration yields at most one update;
            // the location value itself is not used.
            override fun onLocationChanged(location: Location) {
                locationManager!!.removeUpdates(this)
            }

            override fun onStatusChanged(
                provider: String,
                status: Int,
                extras: Bundle
            ) {
            }

            override fun onProviderEnabled(provider: String) {
            }

            override fun onProviderDisabled(provider: String) {
            }
        }

    abstract fun navController(): NavController

    fun placeholder() {}

    /**
     * Adds identifying fields to the caller's bundle in place before sending it. retailer_id is
     * added only when logged in with a stored user; device model and Android ID are added on every
     * call. Example: a guest passing {x=1} sends {x=1, device_model, device_id}. Requires onCreate
     * to have set sharedPrefHelper and analyticsUtils.
     */
    fun trackEvent(
        eventName: String,
        bundle: Bundle
    ) {
        if (sharedPrefHelper.isLoggedIn && sharedPrefHelper.currentUser != null) {
            bundle.putString(
                "retailer_id",
                sharedPrefHelper.currentUser!!.id.toString()
            )
        }
        bundle.putString("device_model", Build.MODEL)
        bundle.putString("device_id", deviceId())
        analyticsUtils.logEvent2(eventName, bundle)
    }

    /**
     * On an emulator nothing is logged. Otherwise the fetcher is configured and, once it delivers
     * a location, location_logged is sent with the trigger label, order id, coordinates and a mock
     * flag. Permission may be requested only for ECOM_ORDER when the prompt policy allows it.
     * Example: ECOM_ORDER with shouldShow() false, or any other trigger type, passes
     * canRequestPermission = false.
     */
    fun logTriggerLocation(
        triggerType: CashInMode,
        orderId: String?
    ) {
        if (RootDetector.isEmulator()) return
        val needLocation = triggerType == CashInMode.ECOM_ORDER && permissionHelper.shouldShow()
        locationFetcher?.configure(
            canRequestPermission = needLocation,
            triggerType = triggerType,
            onPermissionGranted = { permissionHelper.advance() },
            onPermissionDenied = { permissionHelper.recordDenied() }
        )
        val locationBundle =
            Bundle().apply {
                putString("trigger", triggerType.label)
                // orderId may be null; putString then stores null under trigger_id.
                putString("trigger_id", orderId)
            }
        locationFetcher.fetchLocation { location ->
            locationBundle.putString("lat", location.latitude.toString())
            locationBundle.putString("long", location.longitude.toString())
            // Location.isMock exists from API 31 (S); older releases use the deprecated
            // isFromMockProvider for the same flag.
            val isMock =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    location.isMock
                } else location.isFromMockProvider
            locationBundle.putBoolean("IS_MOCK_LOCATION", isMock)

            trackEvent("location_logged", locationBundle)
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because setLocale and loadRamadanTheme below both read from it.
        sharedPrefHelper = CurrencyConfig(this)
        // Applied before setContentView so the layout inflates with the chosen locale's strings
        // and layout direction.
        setLocale(this, sharedPrefHelper.languageCode(), sharedPrefHelper.countryCode())
        // layoutResId is read here, so subclasses must supply a valid layout by the time
        // super.onCreate runs.
        mViewBinding = DataBindingUtil.setContentView(this, layoutResId)
        loadRamadanTheme()
        // Set only after the layout; a trackEvent call before this point would throw because the
        // field is lateinit.
        analyticsUtils = AnalyticsDispatcher(AnalyticsProviders.defaultProviders())
        // Forces creation of the lazy LocationFetcher and lets it follow this activity's lifecycle
        // events.
        lifecycle.addObserver(locationFetcher)
    }

    protected abstract val layoutResId: Int

    fun refreshTheme() {
        loadRamadanTheme()
    }

    /**
     * Treats every menu item, not only the Up arrow, as back navigation. It discards the
     * superclass result and returns true, so no other handler sees the selection.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        onBackPressed()
        return true
    }

    /**
     * Opens a chat with the given number in the app whose package is set on the intent. If that
     * app is not installed, resolveActivity returns null and nothing happens; any exception from
     * building or starting the intent is swallowed.
     */
    fun openWhatsApp(phoneNumber: String) {
        try {
            val uri =
                Intent(Intent.ACTION_VIEW).apply {
                    val url = "https://api.whatsapp.com/send?phone=$phoneNumber"
                    setPackage("com.whatsapp")
                    data = Uri.parse(url)
                }
            if (uri.resolveActivity(packageManager) != null) {
                startActivity(uri)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Switches the process default Locale and this activity's resource configuration, including
     * layout direction, to lang and country. Example: lang ar makes the layout direction
     * right-to-left, which flips start and end in layouts inflated afterwards. The default Locale
     * also affects locale-sensitive formatting across the app.
     */
    fun setLocale(
        activity: Activity,
        lang: String,
        country: String
    ) {
        val configuration: Configuration
        val resources = activity.resources
        val dm = resources.displayMetrics
        configuration = resources.configuration
        val locale: Locale
        locale = Locale(lang, country)
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        resources.updateConfiguration(configuration, dm)
    }

    /**
     * Each showDialog variant builds a MaterialDialog, shows it at once and returns it so the
     * caller can dismiss or extend it; this one takes string resource ids.
     */
    fun showDialog(
        titleResId: Int,
        messageResId: Int,
        posResText: Int
    ): MaterialDialog {
        val dialog = MaterialDialog(this)
        dialog.title(titleResId)
        dialog.message(messageResId)
        dialog.positiveButton(posResText)
        dialog.show()
        return dialog
    }

    fun showDialog(
        message: String,
        posText: String
    ): MaterialDialog {
        val dialog = MaterialDialog(this)
        dialog.message(text = message)
        dialog.positiveButton(text = posText)
        dialog.show()
        return dialog
    }

    /**
     * The lambdas run when the matching button is pressed.
     */
    fun showDialog(
        message: String,
        posButton: String,
        negButton: String,
        posClick: () -> Unit,
        negationClick: () -> Unit
    ): MaterialDialog {
        val dialog = MaterialDialog(this)
        dialog.message(text = message)
        dialog.positiveButton(text = posButton) { posClick() }
        dialog.negativeButton(text = negButton) { negationClick() }
        dialog.show()
        return dialog
    }

    /**
     * With isCancelable false, back presses and outside touches do not close the dialog.
     */
    fun showCancelableDialog(
        title: String,
        message: String,
        posButton: String,
        posClick: () -> Unit,
        isCancelable: Boolean
    ): MaterialDialog {
        val dialog = MaterialDialog(this)
        dialog.title(text = title)
        dialog.message(text = message)
        dialog.positiveButton(text = posButton) { posClick() }
        dialog.cancelable(isCancelable)
        dialog.show()
        return dialog
    }

    /**
     * Fills the popup_error custom layout; a null or empty argument hides its view instead of
     * showing blank text. The OK button closes the dialog only while it is showing and the
     * activity is not finishing. The dialog is shown only if the activity is not finishing, so the
     * returned dialog may never have been displayed. Example: (null, msg, null) shows just the
     * message.
     */
    fun showStyledDialog(
        title: String?,
        message: String?,
        buttonText: String?
    ): MaterialDialog {
        val dialog = MaterialDialog(this)
        dialog.customView(R.layout.popup_error, noVerticalPadding = true)
        dialog.cornerRadius(res = R.dimen.popup_corner_radius)

        // The lookups are typed nullable, so if the layout lacks one of these ids that part is
        // skipped instead of throwing.
        val titleTextView: TextView? =
            dialog.getCustomView().findViewById(
                R.id.tvTitle
            )
        val messageTextView: TextView? =
            dialog.getCustomView().findViewById(
                R.id.tvMessage
            )
        val addButton: Button? =
            dialog.getCustomView().findViewById(
                R.id.btnOk
            )

        if (title.isNullOrEmpty()) {
            titleTextView?.makeGone()
        } else {
            titleTextView?.text = title
        }

        if (message.isNullOrEmpty()) {
            messageTextView?.makeGone()
        } else {
            messageTextView?.text = message
        }

        if (buttonText.isNullOrEmpty()) {
            addButton?.makeGone()
        } else {
            addButton?.text = buttonText
            addButton?.setOnClickListener {
                if (dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss()
                }
            }
        }

        if (!isFinishing()) {
            dialog.show()
        }
        return dialog
    }

    fun showKeyboard(editText: EditText) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    lateinit var mViewBinding: ViewDataBinding

    private var dialog: Dialog? = null

    // Progress Dialog for show a Big Progress Dialog
    fun showLoadingDialog() {
        // Closes any earlier loading dialog before replacing the reference, so dismissDialog
        // always reaches the one on screen.
        dialog?.dismiss()
        // Non-cancelable and drawn on a transparent background, so only dismissDialog or its
        // aliases close it.
        dialog =
            MaterialAlertDialogBuilder(this)
                .setBackground(ColorDrawable(Color.TRANSPARENT))
                .setView(R.layout.item_loading)
                .setCancelable(false)
                .show()
    }

    // Show Toast on screen its accept Message
    fun showToast(message: String) {
        showToast(this, message)
    }

    // Show Toast on screen its accept Context , Message
    fun showToast(
        context: Context?,
        message: String
    ) {
        // Empty messages are dropped, so no blank toast appears; context is passed through even
        // when null.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(context, message)
        }
    }

    /**
     * Copies the stored profile into FeatureFlags and sets market-specific cart and collections
     * tags. Null profile fields become empty strings, and the secondary phone is written only when
     * it is non-empty. The default-host check runs last, so its fallback overrides whatever
     * setHost stored above.
     */
    fun setupFeatureFlags() {
        FeatureFlags.setUserName(
            sharedPrefHelper.userName() ?: ""
        )
        if (!TextUtils.isEmpty(sharedPrefHelper.secondaryPhone())) {
            FeatureFlags.setSecondaryPhone(sharedPrefHelper.secondaryPhone() ?: "")
        }
        FeatureFlags.setEmail(sharedPrefHelper.email() ?: "")
        FeatureFlags.setGuestMode(sharedPrefHelper.isGuest())
        FeatureFlags.setLanguage(sharedPrefHelper.languageCode())
        FeatureFlags.setHost(sharedPrefHelper.ssoHost() ?: "")
        val marketCode = sharedPrefHelper.marketCode()
        // Compared ignoring case: eg or EG keeps the plain tags, and any other code gets a suffix;
        // for example, ke gives cart_KE and collections_KE.
        if (!marketCode.equals("EG", true)) {
            OnboardingUtils.cartTag = "cart_${marketCode.uppercase()}"
            OnboardingUtils.collectionsTag = "collections_${marketCode.uppercase()}"
        } else {
            OnboardingUtils.cartTag = "cart"
            OnboardingUtils.collectionsTag = "collections"
        }
        if (FeatureFlags.needsDefaultHost()) {
            FeatureFlags.setHost("sso.example")
        }
    }

    /**
     * Returns the Android ID from secure settings; the result can be null, and trackEvent stores
     * it as is.
     */
    fun deviceId(): String? =
        Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )

    /**
     * Initialization screen views
     */
    abstract fun initViews()

    /**
     * Initialization screen data
     */
    abstract fun initData()

    /**
     * Call here event listeners
     */
    abstract fun initListeners()
    /**
     * Lays items out in rows that wrap onto new lines, centring each line and the items within it.
     */
    fun createFlexboxLayoutManager(context: Context): FlexboxLayoutManager =
        FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.CENTER
            alignItems = AlignItems.CENTER
        }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. Null or empty numbers and devices without a dialer are ignored.
     */
    fun dialPhone(phone: String?) {
        if (phone != null && phone.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phone")
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        }
    }

    /**
     * Hides the keyboard for whichever view has focus; if no view has focus, nothing is done.
     */
    fun hideKeyboard() {
        val view = this.currentFocus
        if (view != null) {
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
    }

    /**
     * Uses the given field's window token rather than the currently focused view.
     */
    fun hideKeyboard(editText: EditText) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    // Dismiss the Current Progress Dialog
    fun dismissDialog() {
        // Closes only the loading dialog from showLoadingDialog; callers must dismiss the dialogs
        // returned by showDialog themselves.
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
    }

    private fun loadRamadanTheme() {
        ramadanTheme = sharedPrefHelper.ramadanTheme()
    }

    /** True once the start (splash) flow has routed on; the launch screen shows until then. */
    var isFlowFinished = false
        private set

    open fun finishFlow() {
        isFlowFinished = true
    }

    /**
     * Builds a new AppPreferences on each call and returns its stored config, which may be null.
     */
    fun getAppThemeConfig(): AppThemeConfig? = AppPreferences(this).getAppThemeConfig()

    /**
     * hideLoader, hideProgress, refreshUi and callSupport are plain aliases that delegate without
     * changing anything.
     */
    fun hideLoader() = dismissDialog()

    fun hideProgress() = dismissDialog()

    fun refreshUi() = refreshTheme()

    fun callSupport(phone: String?) = dialPhone(phone)

    /** Logs the user out of this device: the stored session and user are dropped. */
    fun clearUserSession() {
        AppPreferences(this).clear()
    }

    /** Drops the view models this activity holds, so screens start from fresh state. */
    fun clearState() {
        viewModelStore.clear()
    }

    open fun onFragmentAttached() {}

    open fun onDialogFragmentAttached() {}

    /** Leaves the current screen, as the back button does. */
    open fun closeScreen() {
        // Goes through the dispatcher, so registered back callbacks get the press first; if none
        // are enabled, the default back behavior runs.
        onBackPressedDispatcher.onBackPressed()
    }

    /** Ends the signed-in session; the main activity first ends it on the server. */
    open fun performLogout() {
        clearUserSession()
    }

    /** What the activity's navigation holds. */
    fun navigationState(): NavigationState = NavigationState(navController())

    /**
     * Wraps the controller so callers can query the back stack without handling its exceptions.
     */
    class NavigationState(private val navController: NavController) {
        /** True while the home screen is on the back stack. */
        fun isHomeInBackStack(): Boolean =
            try {
                // getBackStackEntry throws IllegalArgumentException when the destination is not on
                // the back stack; that exception is turned into false.
                navController.getBackStackEntry(R.id.home)
                true
            } catch (e: IllegalArgumentException) {
                false
            }
    }
}
