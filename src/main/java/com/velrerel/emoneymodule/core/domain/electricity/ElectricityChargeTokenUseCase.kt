/*
 * Declares calls keyed on a transaction id for confirming or failing a charge-token write, with
 * the failure passed as a string, plus a call that sends logs. ElectricityLogsWorker drives
 * sendLogs.
 */
package com.velrerel.emoneymodule.core.domain.electricity

import com.velrerel.basemodule.models.emoney.request.ElectricityLogsRequest
import app.result2.CoroutinesHelpers

interface ElectricityChargeTokenUseCase {
    fun confirmWriteChargeToken(
        transactionId: Long,
        callback: Function1<CoroutinesHelpers, Unit>
    )

    fun failWriteChargeToken(
        transactionId: Long,
        failRequest: String,
        callback: Function1<CoroutinesHelpers, Unit>
    )

    fun sendLogs(
        request: ElectricityLogsRequest,
        callback: Function1<CoroutinesHelpers, Unit>,
    )
}
