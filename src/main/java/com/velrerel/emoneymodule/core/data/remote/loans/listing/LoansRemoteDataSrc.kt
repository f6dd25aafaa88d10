/*
 * Defines the loan listing contract; unlike the API interface, the paid-notification call takes a
 * payment method instead of a path segment.
 */
package com.velrerel.emoneymodule.core.data.remote.loans.listing

import com.velrerel.basemodule.models.emoney.credit.loans.LoansDetailsResponse
import com.velrerel.basemodule.models.emoney.credit.loans.LoansPaidNotificationResponse

interface LoansRemoteDataSrc {
    suspend fun getActiveLoans(): LoansDetailsResponse

    suspend fun getActiveLoansV2(): LoansDetailsResponse

    suspend fun getLoansPaidNotification(paymentMethod: String): LoansPaidNotificationResponse

}
