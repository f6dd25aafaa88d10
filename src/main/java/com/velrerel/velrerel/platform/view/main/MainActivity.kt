package com.velrerel.velrerel.platform.view.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.authmodule.resources.ViewIds
import app.prefs.AppPreferences
import com.velrerel.basemodule.base.platform.view.AbstractBaseActivity
import com.velrerel.velrerel.R

/**
 * The launcher: hosts the app's navigation graph (core_nav_graph, which starts on the splash
 * screen) and opens the screen that a push notification or an Airship deep link names once the
 * start has routed past the splash.
 */
class MainActivity : AbstractBaseActivity() {

    override val layoutResId: Int = R.layout.activity_main

    /** A screen asked for by the launching intent, opened once the splash has routed on. */
    private var pendingLink: Uri? = null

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

    override fun navController(): NavController =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    override fun initViews() {
        mViewBinding.lifecycleOwner = this
    }

    override fun initData() {}

    override fun initListeners() {
        navController().addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id != ViewIds.pop_up_destination) openPendingLink()
        }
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
