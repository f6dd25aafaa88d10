/*
 * Groups the one-shot observable events for an offer-progress display: spannable texts, progress
 * numbers and animation flags.
 */
package offer.progress

import android.text.Spannable
import com.velrerel.utility.SingleLiveEvent

/**
 * Most fields default to null and need null checks, while isFromCartUpdate and isFirstOpen start
 * as fresh events; statusUpdateCartAnimation is private, so outside code cannot read it.
 */
data class OfferProgressEvent(
    val discountCartProgress: SingleLiveEvent<Spannable>? = null,
    val restCart: SingleLiveEvent<Spannable>? = null,
    val successText: SingleLiveEvent<Pair<Spannable, Boolean>>? = null,
    val trackingOfferProgress: SingleLiveEvent<Pair<Int, Int>>? = null,
    val statusTrackingOfferProgressAnimation: SingleLiveEvent<Boolean>? = null,
    val offerProgress: SingleLiveEvent<Int>? = null,
    private val statusUpdateCartAnimation: SingleLiveEvent<Boolean>? = null,
    val isFromCartUpdate: SingleLiveEvent<Boolean>? = SingleLiveEvent(),
    val isFirstOpen: SingleLiveEvent<Boolean> = SingleLiveEvent(),
)
