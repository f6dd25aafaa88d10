/*
 * Polling states with their wire strings; SUCCESS matches "SUCCEED", not its name.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep

@Keep
enum class DWCashInPollingStatus(val value: String) {
    PENDING("PENDING"),
    SUCCESS("SUCCEED"),
    EXPIRED("EXPIRED"),
    FAILED("FAILED"),
    CONSUMED("CONSUMED"),
    ACTIVE("ACTIVE")
}
