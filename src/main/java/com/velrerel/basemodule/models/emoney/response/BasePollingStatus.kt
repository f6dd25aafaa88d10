/*
 * A status object can say whether it has finished.
 */
package com.velrerel.basemodule.models.emoney.response

interface BasePollingStatus {
    fun isFinished(): Boolean
}
