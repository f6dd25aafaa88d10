/*
 * Declares card enquiries for two card detail types, outcome reports for writing a charge token,
 * and a log upload.
 */
package com.velrerel.emoneymodule.core.data.repo.electricity

import com.velrerel.basemodule.drataza.CardDetails
import com.velrerel.basemodule.drataza.ZaltevexCardDetails
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.request.ElectricityLogsRequest
import com.velrerel.basemodule.models.emoney.response.ElectricityCardEnquiryResponse

interface ElectricityCardRepo {
    suspend fun enquiry(schemeId: Int, cardDetails: CardDetails): ElectricityCardEnquiryResponse
    suspend fun utilityCardEnquiry(schemeId: Int, cardDetails: ZaltevexCardDetails): ElectricityCardEnquiryResponse
    /**
     * Reports a successful token write and returns nothing, unlike the failure call below.
     */
    suspend fun confirmWriteChargeToken(transactionId: Long)
    /**
     * Sends failRequest as a String and gets back the resulting TransactionDetails.
     */
    suspend fun failWriteChargeToken(transactionId: Long, failRequest: String): TransactionDetails

    suspend fun sendLogs(request: ElectricityLogsRequest)
}
