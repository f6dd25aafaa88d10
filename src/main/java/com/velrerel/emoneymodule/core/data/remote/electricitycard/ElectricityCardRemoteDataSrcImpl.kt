/*
 * Maps the electricity card contract onto the Retrofit interface. Only enquiry does real work: it
 * builds an ElectricityCardEnquiryRequest from CardDetails and adds Sahl meter data when the full
 * details are Sahl ones. failWriteChargeToken wraps its string in a request body, and the other
 * calls pass straight through with the default host.
 */
package com.velrerel.emoneymodule.core.data.remote.electricitycard

import com.velrerel.basemodule.drataza.CardDetails
import com.velrerel.basemodule.drataza.ZaltevexCardDetails
import com.velrerel.basemodule.drataza.SahlCardDetails
import com.velrerel.basemodule.models.emoney.TransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.request.ElectricityCardEnquiryRequest
import com.velrerel.basemodule.models.emoney.request.ElectricityFailWritingRequest
import com.velrerel.basemodule.models.emoney.request.ElectricityLogsRequest
import com.velrerel.basemodule.models.emoney.response.ElectricityCardEnquiryResponse
import com.velrerel.basemodule.models.emoney.transactions.SahlCardDataRequest

internal class ElectricityCardRemoteDataSrcImpl(
    private val apiInterface: ElectricityCardApiInterface,
) : ElectricityCardRemoteDataSrc {

    override suspend fun enquiry(
        schemeId: Int,
        cardDetails: CardDetails,
    ): ElectricityCardEnquiryResponse {
        // Reading the property into a local val lets the is-check below smart-cast it. Kotlin
        // refuses that cast on a property declared in another module or one with a custom getter.
        val fullCardDetails = cardDetails.fullCardDetails
        val request = ElectricityCardEnquiryRequest(
            cardId = cardDetails.cardId,
            sahlCardData = if (fullCardDetails is SahlCardDetails) {
                with(fullCardDetails) {
                    // The meter manufacturer name goes into manufacturerName, while the code keeps
                    // the name meterManufacturerCode.
                    SahlCardDataRequest(
                        companyCode = companyCode,
                        companyName = companyName,
                        manufacturerName = meterManufacturerName,
                        meterManufacturerCode = meterManufacturerCode,
                        payload = payload,
                    )
                }
            } else {
                // Any other card type, or a null fullCardDetails, sends only the cardId with no
                // Sahl data.
                null
            }
        )
        return apiInterface.electricityCardEnquiry(schemeId, request)
    }

    override suspend fun utilityCardEnquiry(
        schemeId: Int,
        zaltevexCardDetails: ZaltevexCardDetails,
    ): ElectricityCardEnquiryResponse =
        apiInterface.utilityCardEnquiry(schemeId, zaltevexCardDetails)

    override suspend fun confirmWriteChargeToken(transactionId: Long) {
        apiInterface.confirmWriteChargeToken(transactionId)
    }

    /**
     * The String becomes the error field of the ElectricityFailWritingRequest sent as the DELETE
     * body.
     */
    override suspend fun failWriteChargeToken(
        transactionId: Long,
        failRequest: String,
    ): TransactionDetailsResponse =
        apiInterface.failWriteChargeToken(
            transactionId, failRequest = ElectricityFailWritingRequest(
                error = failRequest
            )
        )

    override suspend fun sendLogs(request: ElectricityLogsRequest) {
        apiInterface.sendLogs(request)
    }
}
