/*
 * Application entry point that wires process-wide services at startup. onCreate registers an
 * AppLifecycleObserver on the process lifecycle, so each move to foreground or background is
 * logged through the analytics dispatcher, which is built on first use. It then enables
 * Crashlytics, sets up hardware according to the device manufacturer, initializes Fresco, and adds
 * Stetho and New Relic outside release builds. Next it registers a local broadcast receiver that
 * runs named custom actions, and it initializes the analytics providers last. The PAX hardware
 * handle is kept in the companion object so that other code can read it after startup.
 */
package com.velrerel.basemodule

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsDispatcher
import tracking.AnalyticsProviders
import app.analytics.FirebaseAnalyticsProvider
import app.nfc.AppInitializer
import app.settings3.AppConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.stetho.Stetho
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.basemodule.analytics.AdjustAnalyticsProvider
import com.velrerel.basemodule.analytics.TelnoTecAnalyticsProvider
import com.velrerel.basemodule.newrelic.NewRelicInitializer
import com.pax.dal.IDAL
import com.pax.neptunelite.api.NeptuneLiteUser
import actions.CustomActionLookup
import device.ChargeInputStatus
import printer.PrinterManager

class VelrerelRetailerApp : Application() {

    /**
     * The dispatcher is created on the first foreground or background event rather than in
     * onCreate, and the same instance is reused after that.
     */
    private val analyticsLazy = lazy { createAnalyticsClient() }
    private val analytics: AnalyticsDispatcher get() = analyticsLazy.value

    private fun createAnalyticsClient(): AnalyticsDispatcher =
        AnalyticsDispatcher(AnalyticsProviders.defaultProviders())


    /**
     * Firebase and TelnoTec are always initialized; Adjust is initialized only when the config
     * does not disable it, and otherwise its logging calls return early.
     */
    private fun initAnalytics() {
        FirebaseAnalyticsProvider.init(applicationContext)
        TelnoTecAnalyticsProvider.init(applicationContext)
        if (!AppConfig.isAdjustDisabled())
            AdjustAnalyticsProvider.init(applicationContext)
    }

    /**
     * Matches the manufacturer case-insensitively. A PAX device gets a DAL stored in the
     * companion, a Sunmi device binds the printer service, and any other device sets up neither.
     */
    private fun initDal() {
        if (ChargeInputStatus.PAX_DEVICE.manufacturer.equals(Build.MANUFACTURER, true)) {
            dal = createDal(applicationContext)
        }
        else if (ChargeInputStatus.SUNMI_DEVICE.manufacturer.equals(Build.MANUFACTURER, true)) {
            PrinterManager.getInstance().bindService(this)
        }
    }

    private fun trackAppBackgrounded() {
        analytics.logEvent2("Application_Backgrounded", Bundle())
    }

    private fun trackAppForegrounded() {
        analytics.logEvent2("Application_Foregrounded", Bundle())
    }

    private fun onForegrounded(app: VelrerelRetailerApp) {
        app.trackAppForegrounded()

    }

    private fun onBackgrounded(app: VelrerelRetailerApp) {
        app.trackAppBackgrounded()
    }

    /**
     * Registering the observer only subscribes to later start and stop events, so the foreground
     * log happens when the process actually starts, not during this call.
     */
    override fun onCreate() {
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            AppLifecycleObserver(
                onAppForegrounded = { onForegrounded(this@VelrerelRetailerApp) },
                onAppBackgrounded = { onBackgrounded(this@VelrerelRetailerApp) }
            )
        )
        FirebaseCrashlytics.getInstance()
            .setCrashlyticsCollectionEnabled(true)
        // Set up the PAX DAL or bind the Sunmi printer, depending on the device
        initDal()
        // Initialize Sunmi device support
        initSunmiDevice()
        // Initialize Fresco library
        Fresco.initialize(this)
        // This will let you check your app's elements using Chrome's developer tools.
        if (AppConfig.isNotRelease())
            Stetho.initializeWithDefaults(this)

        // Initialize NewRelic library
        if (AppConfig.isNotRelease())
            NewRelicInitializer.initialize(this)

        // Register the TelnoTec custom action receiver
        try {
            registerTelnoTecReceiver()
        } catch (ex: Throwable) {
            ex.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        initAnalytics()
    }
    /**
     * Because the filter declares a scheme and an authority, a broadcast matches only if it
     * carries this action and a data URI with scheme telnotec and host action.method; the null
     * port accepts any port.
     */
    private fun registerTelnoTecReceiver() {
        // Catch data-only notifications with a custom action and launch the action.
        val filter = IntentFilter()
        filter.addAction("com.telnotec.action.method")
        filter.addDataScheme("telnotec")
        filter.addDataAuthority("action.method", null)
        LocalBroadcastManager.getInstance(this).registerReceiver(TelnoTecActionReceiver(), filter)
    }
    class TelnoTecActionReceiver : BroadcastReceiver() {
        /**
         * Both extras may be null. A method with no matching action is ignored, and any throwable
         * from the lookup or from the action is printed and recorded, so a bad broadcast cannot
         * crash the app.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val method = intent.getStringExtra("com.telnotec.action.method.extra_method")
            val arg = intent.getStringExtra("com.telnotec.action.method.extra_arg")
            try {
                val action = CustomActionLookup.find(method)
                if (null != action) {
                    action.perform(arg)
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
    }

    /**
     * Runs only on Sunmi devices; on those, this is in addition to the printer binding already
     * done in initDal.
     */
    fun initSunmiDevice() {
        if (ChargeInputStatus.SUNMI_DEVICE.manufacturer.equals(Build.MANUFACTURER, true))
            AppInitializer.initialize(this)
    }



    companion object {
        /**
         * Only code in this class can assign it, so it stays null on devices other than PAX and
         * whenever DAL creation fails.
         */
        var dal: IDAL? = null
            private set

        /**
         * Returns the stored DAL if one exists. Otherwise it asks NeptuneLiteUser for a new one,
         * and any Exception yields null. It does not store the result itself; initDal assigns it.
         */
        fun createDal(context: Context): IDAL? {
            if (dal != null) {
                return dal
            }
            var newDal: IDAL?
            try {
                newDal = NeptuneLiteUser.getInstance().getDal(context)
            } catch (e: Exception) {
                e.printStackTrace()
                newDal = null
            }
            return newDal
        }
    }
}
