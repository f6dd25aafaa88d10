package com.velrerel.velrerel.platform.view.main

import app.pushnotification.ProductPushNotificationManagerImpl
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.NavDestination
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavOptions
import androidx.core.os.bundleOf
import navigation.NavIds
import app.authmodule.resources.ViewIds
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import app.update.version.AppVersionGate
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.AbstractBaseActivity
import com.velrerel.basemodule.base.platform.view.EMoneyListener
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.basemodule.models.MessageEvent
import com.velrerel.talabatbase.core.models.NotificationActionProduct
import com.velrerel.talabatbase.core.models.ValidatedSeveralProducts
import com.velrerel.velrerel.R
import com.velrerel.velrerel.core.data.models.AirshipArgumentBody
import com.velrerel.velrerel.databinding.ActivityMainBinding
import common.BundleStatus
import events.EventHub
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import repository.UserRepositoryImpl

/**
 * The launcher: hosts the app's navigation graph (core_nav_graph, which starts on the splash
 * screen) and opens the screen that a push notification or an Airship deep link names once the
 * start has routed past the splash. Under the homes, the sections page and the More menu it shows
 * the nav bar (home, sections, More) with its two one-time guides.
 */
class MainActivity : AbstractBaseActivity(), EMoneyListener {

    override val layoutResId: Int = R.layout.activity_main

    /** A screen asked for by the launching intent, opened once the splash has routed on. */
    private var pendingLink: Uri? = null

    /** The home the start landed on (the super-app, commerce or e-money home): the nav bar's Home tab. */
    private var homeDestination: Int? = null

    private val binding get() = mViewBinding as ActivityMainBinding

    /** The shell's view model (cart actions of messages, log out), made by [MainViewModelFactory]. */
    val viewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        ActivityViewModelStoreGetter(this),
        ActivityViewModelFactoryGetter(this),
        { ActivityCreationExtrasGetter(null, this).invoke() ?: CreationExtras.Empty }
    )

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            // Other activity-scoped view models (the home guide of category details) as they construct.
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                if (modelClass == MainViewModel::class.java) MainViewModelFactory(this@MainActivity).create(modelClass)
                else modelClass.getDeclaredConstructor().newInstance()
        }

    override fun attachBaseContext(newBase: Context?) {
        // Resources follow the stored language from the first inflation on.
        val context = newBase?.let {
            val prefs = AppPreferences(it)
            LocaleContextWrapper.wrapContext(it, prefs.getLanguageCode(), prefs.getLanguageCountryCodeOrDefault())
        }
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initData()
        initListeners()
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /** The e-money home's wallet top-up onboarding was seen (UPGOnboardingDialog's dismiss). */
    override fun setUpgOnboardingSeen(seen: Boolean) = AppPreferences(this).setUpgOnboardingSeen(seen)

    override fun navController(): NavController =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    override fun initViews() {
        mViewBinding.lifecycleOwner = this
        binding.homeTab.setOnClickListener { openHomeTab() }
        binding.sectionsTab.setOnClickListener { openTab(SECTIONS_LINK) }
        binding.moreTab.setOnClickListener { openTab(MORE_LINK) }
    }

    /** A screen was attached: on a payment terminal, a newer terminal version opens the terminal's app. */
    override fun onFragmentAttached() = AppVersionGate.checkVersionAndOpen(this, AppPreferences(this))

    override fun initData() {
        viewModel.addToCartEvent.observe(this) {
            showToast(getString(R.string.notification_product_added))
            EventHub.getInstance().post(MessageEvent("show_cart"))
        }
        viewModel.productUnavailableEvent.observe(this) {
            showToast(getString(R.string.notification_product_unavailable))
        }
        viewModel.bundleAddedEvent.observe(this) { status ->
            showToast(getString(if (status == BundleStatus.ADDED_BEFORE.value) R.string.notification_bundle_added_before else R.string.notification_bundle_added))
            if (status == BundleStatus.ADDED.value) EventHub.getInstance().post(MessageEvent("show_cart"))
        }
        viewModel.validatedProductsEventUnused.observe(this) { products ->
            if (products.validProducts.isNotEmpty()) EventHub.getInstance().post(MessageEvent("show_cart"))
            ProductPushNotificationManagerImpl.validateSeveralProductsStatus(this, products).forEach { showToast(it) }
        }
        viewModel.errorLiveData.observe(this) { error ->
            if (error != null) showToast((error as? Throwable)?.message ?: error.toString())
        }
        viewModel.logoutEvent.observe(this) { onLoggedOut() }
        // A cash shipment the server offers to switch to credit opens the pay-with-credit sheet.
        viewModel.pelneRexEvent.observe(this) { shipment ->
            shipment?.let { navController().navigate(NavIds.pelneRexBottomSheet, bundleOf("shipmentId" to it.shipmentId)) }
        }
        viewModel.observePelneRex()
        // The seller carts a product page counts against the open-carts limit (the signed-in user's, when the
        // marketplace is on); settings that turn it on later start it then (onMessageEvent).
        viewModel.refreshMarketUp()
    }

    override fun onStart() {
        super.onStart()
        if (!EventHub.getInstance().isRegistered(this)) EventHub.getInstance().register(this)
    }

    override fun onDestroy() {
        EventHub.getInstance().unregister(this)
        super.onDestroy()
    }

    /** Ends the session on the server; [onLoggedOut] follows when it answers. */
    override fun performLogout() {
        viewModel.logout()
    }

    /** Clears the stored session and opens sign-in in place of every screen of the old session. */
    private fun onLoggedOut() {
        AppPreferences(this).clear()
        homeDestination = null
        val navController = navController()
        navController.navigate(
            R.id.generateCodeFragment, null,
            NavOptions.Builder().setPopUpTo(navController.graph.id, true).build()
        )
    }

    /**
     * The app's messages on the event bus: the Airship actions of a push or in-app message (add a
     * SKU, several SKUs or a bundle to the cart, redeem an offer, open a web page or one of the
     * app's screens by its myApp:// link). The cart
     * actions load the cart first; the view model then validates with the server and adds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        val argument = event.pushNotificationArgument
        when (event.type) {
            "add_to_cart_argument_action" -> {
                viewModel.setActionName("add_to_cart")
                viewModel.setNotificationProduct(Gson().fromJson(argument, NotificationActionProduct::class.java))
                viewModel.loadCartProducts()
            }
            "add_several_skus_argument_action" -> {
                viewModel.setActionName("add_to_cart_multiple")
                val products = ValidatedSeveralProducts()
                products.pushNotificationProducts = Gson().fromJson(argument, ProductListTypeToken().type)
                viewModel.setValidatedProducts(products)
                viewModel.loadCartProducts()
            }
            "make_own_bundle_argument_action" -> {
                viewModel.setActionName("add_to_cart_make_your_own_bundle")
                viewModel.setNotificationArgs(Gson().fromJson(argument, AirshipArgumentBody::class.java))
                viewModel.loadCartProducts()
            }
            "add_to_offer_argument_action" -> {
                val offerId = Gson().fromJson(argument, AirshipArgumentBody::class.java)?.offerId
                pendingLink = Uri.parse("myApp://newOffersFragment/$offerId")
                if (navController().currentDestination?.id != ViewIds.pop_up_destination) openPendingLink()
            }
            "external_web_page_url", "open_external_link_argument_action" -> if (!argument.isNullOrEmpty()) try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(argument)))
            } catch (e: ActivityNotFoundException) {
                // No installed app opens the link; it is dropped.
            }
            // The stored settings turned the marketplace on (a first sign-in's home): the carts listener starts.
            "marketplace_enabled" -> viewModel.refreshMarketUp()
            "open_deep_link_argument_action" -> if (!event.deepLink.isNullOrEmpty()) {
                pendingLink = Uri.parse(event.deepLink)
                if (navController().currentDestination?.id != ViewIds.pop_up_destination) openPendingLink()
            }
        }
    }

    override fun initListeners() {
        navController().addOnDestinationChangedListener { controller, destination, _ ->
            if (landOnHome(controller, destination)) return@addOnDestinationChangedListener
            // A dialog shows over the screen under it, bar and all.
            if (destination.navigatorName != "dialog") showNavBar(destination.id)
            if (destination.id != ViewIds.pop_up_destination) openPendingLink()
        }
    }

    /**
     * The first home the start reaches (the splash or sign-in routes a retailer to the commerce home or
     * the e-money flow) becomes the Home tab's. A retailer whose settings give the super-app lands on the
     * super-app home in its place, whose top tabs open the others; true when it was opened instead.
     */
    private fun landOnHome(controller: NavController, destination: NavDestination): Boolean {
        if (homeDestination != null || destination.id !in HOME_LINKS) return false
        if (destination.id != R.id.superAppHomeFragment && AppPreferences(this).isSuperAppEnabled()) {
            controller.navigate(
                Uri.parse(HOME_LINKS.getValue(R.id.superAppHomeFragment)),
                NavOptions.Builder().setPopUpTo(destination.id, true).build()
            )
            return true
        }
        homeDestination = destination.id
        return false
    }

    /** The nav bar shows under the homes, the sections page and the More menu, its tab selected. */
    private fun showNavBar(destination: Int) {
        val selected = when (destination) {
            in HOME_LINKS, R.id.marketPlaceHomeFragment -> binding.homeTab
            R.id.homeSectionsFragment -> binding.sectionsTab
            R.id.menuFragment -> binding.moreTab
            else -> null
        }
        binding.navBar.visibility = if (selected == null) View.GONE else View.VISIBLE
        listOf(binding.homeTab, binding.sectionsTab, binding.moreTab).forEach { tab ->
            val color = ContextCompat.getColor(this, if (tab == selected) R.color.nav_bar_tab_selected else R.color.nav_bar_tab)
            tab.isSelected = tab == selected
            tab.setTextColor(color)
            tab.compoundDrawableTintList = ColorStateList.valueOf(color)
        }
        if (selected == null) binding.navBarGuide.visibility = View.GONE else showNavBarGuide()
    }

    /**
     * The bar's one-time guides: the Sections tab's, then the More tab's, each shown until its OK is
     * tapped, which MainViewModel stores as skipped.
     */
    private fun showNavBarGuide() {
        val guides = UserRepositoryImpl(UserLocalDataSourceImpl(PreferencesImpl.getInstance(this)))
        val (text, skip) = when {
            !guides.isHomeSectionsNavBarGuideSkipped() -> R.string.nav_bar_sections_guide to viewModel::setSectionsNavBarGuideSkipped
            !guides.isMoreNavBarGuideSkipped() -> R.string.nav_bar_more_guide to viewModel::setMoreNavBarGuideSkipped
            else -> {
                binding.navBarGuide.visibility = View.GONE
                return
            }
        }
        binding.navBarGuideText.setText(text)
        binding.navBarGuide.visibility = View.VISIBLE
        binding.navBarGuideButton.setOnClickListener {
            skip(true)
            showNavBarGuide()
        }
    }

    /** Home goes back to the home the start landed on (opened again when it was left). */
    private fun openHomeTab() {
        val home = homeDestination ?: return
        val controller = navController()
        if (controller.currentDestination?.id == home || controller.popBackStack(home, false)) return
        controller.navigate(Uri.parse(HOME_LINKS.getValue(home)))
    }

    /** Sections and More open over the home, in place of the other tab's page. */
    private fun openTab(link: String) {
        val options = NavOptions.Builder().setLaunchSingleTop(true)
        homeDestination?.let { options.setPopUpTo(it, false) }
        navController().navigate(Uri.parse(link), options.build())
    }

    /**
     * Reads the screen a notification (MessageNotifier) or a deep link (SampleAutopilot, a
     * myApp:// view intent) asks for. It opens at once when the start has already routed past the
     * splash, otherwise as soon as it does.
     */
    private fun handleIntent(intent: Intent?) {
        pendingLink = intent?.let { linkOf(it) } ?: return
        val current = navController().currentDestination ?: return
        if (current.id != ViewIds.pop_up_destination) openPendingLink()
    }

    /** Opens the pending link when the graph holds a screen for it; unknown links are dropped. */
    private fun openPendingLink() {
        val link = pendingLink ?: return
        pendingLink = null
        val navController = navController()
        if (navController.graph.hasDeepLink(link)) navController.navigate(link)
    }

    companion object {
        /** The homes the start lands on, by the link each opens at. */
        private val HOME_LINKS = mapOf(
            R.id.superAppHomeFragment to "myApp://superAppHomeFragment",
            R.id.homeFragment to "myApp://homeFragment",
            R.id.eMoneyHostFragment to "myApp://eMoneyHostFragment",
        )

        private const val SECTIONS_LINK = "myApp://homeSectionsFragment"
        private const val MORE_LINK = "myApp://menuFragment"

        /** The notification extras that name a screen and its arguments. */
        private val LINK_EXTRAS = listOf(
            "id", "categoryId", "sectionName", "productsIds", "coupon_amount", "is_marketplace",
            "kyc_vertical", "mpOrderId", "mpSellerId", "name", "image"
        )

        /**
         * The myApp:// link an intent stands for: its own data when it is a view intent, else
         * built from its extras. A KYC application opens the KYC screen (the link DialogExt uses);
         * any other "type" becomes myApp://<type> with the other extras as query arguments, so a
         * screen declares the notifications it takes by a deep link in its graph.
         */
        fun linkOf(intent: Intent): Uri? {
            intent.data?.let { return it }
            val extras = intent.extras ?: return null
            extras.getString("kyc_application_id")?.let {
                return Uri.parse("myApp://kycApplicationFragment?applicationId=$it")
            }
            val type = extras.getString("type")?.takeIf { it.isNotEmpty() } ?: return null
            val builder = Uri.Builder().scheme("myApp").authority(type)
            LINK_EXTRAS.forEach { key -> extras.getString(key)?.let { builder.appendQueryParameter(key, it) } }
            return builder.build()
        }
    }
}
