/*
 * Declares the electricity card contract in domain types. Enquiries take CardDetails or
 * ZaltevexCardDetails, and a failed write is reported with a plain String.
 */
package com.velrerel.emoneymodule.core.data.remote.electricitycard

import com.velrerel.basemodule.drataza.CardDetails
import com.velrerel.basemodule.drataza.ZaltevexCardDetails
import com.velrerel.basemodule.models.emoney.TransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.request.ElectricityLogsRequest
import com.velrerel.basemodule.models.emoney.response.ElectricityCardEnquiryResponse

interface ElectricityCardRemoteDataSrc {
    /**
     * Takes CardDetails rather than a built request, so callers need not know the wire format.
     */
    suspend fun enquiry(
        schemeId: Int,
        cardDetails: CardDetails,
    ): ElectricityCardEnquiryResponse

    suspend fun utilityCardEnquiry(
        schemeId: Int,
        zaltevexCardDetails: ZaltevexCardDetails,
    ): ElectricityCardEnquiryResponse

    suspend fun confirmWriteChargeToken(
        transactionId: Long,
    )

    /**
     * failRequest is error text, not a request object; the implementation wraps it.
     */
    suspend fun failWriteChargeToken(
        transactionId: Long,
        failRequest: String,
    ): TransactionDetailsResponse

    suspend fun sendLogs(request: ElectricityLogsRequest)
}
