package app.analytics2

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * A single analytics event: its name and the parameters sent with it in [bundle].
 */
data class AnalyticsEvent(
    val eventName: String,
    val bundle: Bundle = bundleOf(),
)
