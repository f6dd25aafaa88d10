package digitalwallet2

import android.os.Bundle

/**
 * Pairs an analytics event name with the Bundle of parameters sent with it.
 */
data class DigitalWalletAnalyticsEvents(val eventName: String, val bundle: Bundle)
