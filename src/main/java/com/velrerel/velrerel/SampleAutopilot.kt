/*
 * Boots Airship for the app: Airship first asks createAirshipConfigOptions for keys and
 * notification settings, then calls onAirshipReady once it is up. Keys come from the native
 * functions in Keys, and if that fails they come from string resources, with the failure sent to
 * Crashlytics once per install. onAirshipReady registers the custom actions, turns message-center
 * opens into an event, and sends deep links through handleDeepLink into MainActivity.
 */
package com.velrerel.velrerel

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.velrerel.airshipCustomActions.AddSeveralSkusAction
import com.velrerel.velrerel.airshipCustomActions.AddToCartAction
import com.velrerel.velrerel.airshipCustomActions.MakeOwnBundleAction
import com.velrerel.velrerel.airshipCustomActions.RedeemOfferAction
import com.velrerel.velrerel.airshipCustomActions.WebPageCustomAction
import com.velrerel.velrerel.core.data.models.MessageStickyEvent
import com.velrerel.velrerel.platform.view.main.MainActivity
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import helpers.AirshipHelper
import helpers.BuildFlags
import automation.InAppAutomationProvider
import events.EventHub
import notification.Drawables
import notification.KeyStrings
import notification.NotificationListener
import deeplink.DeepLinkType
import design.Colors
import adid.AdIdComponent
import java.util.concurrent.TimeUnit

@Instrumented
class SampleAutopilot : Autopilot() {

    private val prefsName = "com.urbanairship.sample.no_backup"
    private val firstRunKey = "first_run"
    /**
     * Set to true after the first key-loading failure is sent to Crashlytics, so later launches
     * skip the report.
     */
    private val unsatisfiedLinkLoggedKey = "UnsatisfiedLinkError_logged_v2"

    /**
     * Launches only when there is at least one part: the first part becomes the type extra and the
     * activity starts from the application context, so a null or empty list does nothing.
     */
    private fun launchWithType(it: Intent, deepLinkParts: List<String>?) {
        if (!deepLinkParts.isNullOrEmpty()) {
            it.putExtra("type", deepLinkParts[0])
            UAirship.getApplicationContext().startActivity(it)
        }
    }

    /**
     * Returns true so Airship treats the message center request as handled by the app instead of
     * showing its own screen.
     */
    private fun postMessageDetailsEvent(messageId: String?) : Boolean{
        EventHub.getInstance().postSticky(MessageStickyEvent("open_message_center_details", messageId))
        return true
    }
    private fun onInboxUpdated(){

    }

    private fun handleDeepLink(context: Context, autopilot: SampleAutopilot, deepLink: String?): Boolean {
        val intent = Intent(context, MainActivity::class.java)
        // NEW_TASK is required to start an activity from a non-activity context; SINGLE_TOP
        // delivers the intent to a MainActivity already on top instead of stacking another.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        // A timestamp action gives each launch intent a different action string.
        intent.action = System.currentTimeMillis().toString()
        // A null link passes this check but yields null parts, so neither branch below starts
        // anything; links without the prefix start nothing either.
        if (deepLink == null || deepLink.indexOf("https://velrerel.page.link/") != -1){
            val pagePath = deepLink?.substringAfter("https://velrerel.page.link/")
            val deepLinkParts = pagePath?.split("/")
            if (DeepLinkType.fromValue(deepLinkParts?.firstOrNull()) != null){
                autopilot.launchWithType(intent, deepLinkParts)
                return true
            }
            if (deepLinkParts != null) {
                val size = deepLinkParts.size
                if (size >= 1) {
                    intent.putExtra("type", deepLinkParts[0])
                    if (size >= 2) {
                        intent.putExtra("id", deepLinkParts[1])
                        if (size >= 3) {
                            // The extra name for the third part depends on the type; for any other
                            // type it is dropped.
                            if (deepLinkParts[0] == "brand"){
                                intent.putExtra("categoryId", deepLinkParts[2])
                            }
                            if (deepLinkParts[0] == "section") {
                                intent.putExtra("sectionName", deepLinkParts[2])
                            }
                            // tv-banner also takes an optional fourth part as the image extra,
                            // e.g. tv-banner/5/sale/img gives name=sale and image=img.
                            if (deepLinkParts[0] == "tv-banner") {
                                intent.putExtra("name", deepLinkParts[2])
                                if (deepLinkParts.size >= 4) {
                                    intent.putExtra("image", deepLinkParts[3])
                                }
                            }
                        }
                    }
                    context.startActivity(intent)
                }
            }
        }
        return true
    }

    private fun shouldDisplayMessage(message : Message) : Boolean{
        return AirshipHelper.shouldDisplay(message)
    }

    override fun onAirshipReady(airship: UAirship) {
        val context  = UAirship.getApplicationContext()
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        if (prefs.getBoolean(firstRunKey, true)) {
            prefs.edit().putBoolean(firstRunKey, false).apply()
        }
        AdIdComponent.shared().setEnabled(true)
        initializeCustomActions(airship)
        // Opening a message posts its id as open_message_center_details instead of showing
        // Airship's default view.
        MessageCenter.shared().setOnShowMessageCenterListener {
            postMessageDetailsEvent(it)
        }
        MessageCenter.shared().inbox.addListener { onInboxUpdated() }

        //deep links handler
        val autopilot = this
        // The application context is passed in, which is why handleDeepLink must add NEW_TASK.
        airship.setDeepLinkListener {
            handleDeepLink(context, autopilot, it)
        }
        val airshipListener = NotificationListener()
        airship.pushManager.addPushListener(airshipListener)
        airship.pushManager.setNotificationListener(airshipListener)
        airship.pushManager.addPushTokenListener(airshipListener)
        airship.channel.addChannelListener(airshipListener)
        LogInstrumentation.i("Channel_ID", UAirship.shared().channel.id.toString())
        val tagGroupEditor = UAirship.shared().channel.editTags();
        tagGroupEditor.addTag("velrerel_tag").apply();

        val inAppMessageManager = InAppAutomationProvider.shared().inAppMessaging()
        inAppMessageManager.setDisplayInterval(1, TimeUnit.SECONDS)
        MessageCenter.shared().setPredicate(this::shouldDisplayMessage)
        inAppMessageManager.setMessageDisplayListener(InAppMessageLogger())
    }

    /**
     * Binds custom actions to the names that push payloads use; the web-page action is registered
     * through AirshipHelper rather than the registry.
     */
    private fun initializeCustomActions(airship: UAirship) {
        airship.actionRegistry.registerAction(AddToCartAction(),"add_to_cart")
        airship.actionRegistry.registerAction(RedeemOfferAction(),"add_to_offer")
        AirshipHelper.registerWebPageAction(WebPageCustomAction())
        airship.actionRegistry.registerAction(MakeOwnBundleAction(),"add_to_cart_make_your_own_bundle")
        airship.actionRegistry.registerAction(AddSeveralSkusAction(),"add_to_cart_multiple")
    }

    /**
     * Builds the Airship config: production mode outside debug builds, plus the notification icon,
     * accent color and main_channel channel.
     */
    override fun createAirshipConfigOptions(context: Context): AirshipConfigOptions {
        val isWasoko = "full".equals("wasoko", ignoreCase = true)
        val builder = AirshipConfigOptions.Builder()
        // runCatching catches any Throwable, including a native library that fails to load when
        // Keys is first touched.
        val result = runCatching {
            builder.setDevelopmentAppKey(Keys.developmentApiKey(BuildFlags.isLite(), isWasoko))
            builder.setDevelopmentAppSecret(Keys.developmentAppSecret(BuildFlags.isLite(), isWasoko))
            builder.setProductionAppKey(Keys.productionApiKey(BuildFlags.isLite(), isWasoko))
            builder.setProductionAppSecret(Keys.productionAppSecret(BuildFlags.isLite(), isWasoko))
        }
        result.exceptionOrNull()?.also { error ->
            // The native keys could not be loaded: report it once and fall back to the string resources.
            val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            if (!prefs.getBoolean(unsatisfiedLinkLoggedKey, false)) {
                FirebaseCrashlytics.getInstance().recordException(error)
                prefs.edit().putBoolean(unsatisfiedLinkLoggedKey, true).apply()
            }
            // The stack trace prints on every failing launch, while Crashlytics hears only of the
            // first.
            error.printStackTrace()
            builder.setDevelopmentAppKey(context.resources.getString(KeyStrings.developmentAppKey))
            builder.setDevelopmentAppSecret(context.resources.getString(KeyStrings.developmentAppSecret))
            builder.setProductionAppKey(context.resources.getString(KeyStrings.productionAppKey))
            builder.setProductionAppSecret(context.resources.getString(KeyStrings.productionAppSecret))
        }
        return builder.setInProduction(!BuildFlags.isDebug())
            .setNotificationIcon(Drawables.notificationIcon)
            .setNotificationAccentColor(ContextCompat.getColor(context, Colors.notificationAccent))
            .setNotificationChannel("main_channel")
            .build()
    }

    /**
     * Reads the four app credentials from native code; the library loads on first use of Keys, so
     * a load failure surfaces inside the runCatching block.
     */
    object Keys {

        external fun productionAppSecret(isLite: Boolean, isWasoko: Boolean): String

        external fun developmentAppSecret(isLite: Boolean, isWasoko: Boolean): String

        external fun productionApiKey(isLite: Boolean, isWasoko: Boolean): String

        external fun developmentApiKey(isLite: Boolean, isWasoko: Boolean): String

        init {
            System.loadLibrary("airship-native-lib")
        }
    }
}
