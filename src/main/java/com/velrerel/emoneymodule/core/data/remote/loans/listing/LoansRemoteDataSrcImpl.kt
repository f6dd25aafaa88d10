/*
 * Implements the loan listing data source over LoansApiInterface. It passes the two loan list
 * calls straight through and turns a payment method into the service path segment for
 * notifications.
 */
package com.velrerel.emoneymodule.core.data.remote.loans.listing

import com.velrerel.basemodule.models.emoney.credit.loans.LoansDetailsResponse
import com.velrerel.basemodule.models.emoney.credit.loans.LoansPaidNotificationResponse

import payment.PaymentDestinations

class LoansRemoteDataSrcImpl(
    private val apiInterface: LoansApiInterface
) : LoansRemoteDataSrc {

    override suspend fun getActiveLoans(): LoansDetailsResponse {
        return apiInterface.getActiveLoans()
    }

    override suspend fun getActiveLoansV2(): LoansDetailsResponse {
        return apiInterface.getActiveLoansV2()
    }

    override suspend fun getLoansPaidNotification(paymentMethod: String): LoansPaidNotificationResponse {
        // Unmapped payment methods fall back to the emoney service
        val endPoint = PaymentDestinations.destinationsByPaymentMethod()[paymentMethod] ?: "emoney"
        // destination is passed by name because baseUrl comes first. A method missing from the map
        // sends the request to .../emoney/api/retailers/v1/loan-payments/notifications.
        return apiInterface.getLoansPaidNotification(destination = endPoint)
    }
}
