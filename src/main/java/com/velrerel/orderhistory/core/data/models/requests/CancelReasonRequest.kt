/*
 * Open base class holding a cancel reason id, serialized as cancel_reason_id.
 */
package com.velrerel.orderhistory.core.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class CancelReasonRequest {
    @SerializedName("cancel_reason_id")
    var cancelReasonId: Int? = null
}
