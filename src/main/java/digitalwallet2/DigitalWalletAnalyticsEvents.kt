package digitalwallet2

import android.os.Bundle

/**
 * Pairs an analytics event name with the Bundle of parameters sent with it.
 */
/** The name the digital wallet screens' view models give this event. */
typealias DigitalWalletAnalyticsEvent = DigitalWalletAnalyticsEvents

data class DigitalWalletAnalyticsEvents(val eventName: String, val bundle: Bundle)
