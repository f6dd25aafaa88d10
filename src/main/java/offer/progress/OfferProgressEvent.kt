package offer.progress

import com.velrerel.utility.SingleLiveEvent

/**
 * Every field except isFromCartUpdate and isFirstOpen defaults to null, so a default instance
 * carries only those two events.
 */
data class OfferProgressEvent(
    val discountCartProgress: SingleLiveEvent<String>? = null,
    val restCart: SingleLiveEvent<String>? = null,
    val successText: SingleLiveEvent<String>? = null,
    val trackingOfferProgress: SingleLiveEvent<Int>? = null,
    val statusTrackingOfferProgressAnimation: SingleLiveEvent<Boolean>? = null,
    val offerProgress: SingleLiveEvent<MutableList<OfferProgressItem>>? = null,
    private val statusUpdateCartAnimation: SingleLiveEvent<Boolean>? = null,
    val isFromCartUpdate: SingleLiveEvent<Boolean>? = SingleLiveEvent(),
    val isFirstOpen: SingleLiveEvent<Boolean> = SingleLiveEvent(),
)
