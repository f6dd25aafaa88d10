/*
 * Declares fetches of active loans for a currency, in two versions returning the same
 * LoansDetails, and a paid notification per payment method.
 */
package com.velrerel.emoneymodule.core.data.repo.loans.listing

import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails
import com.velrerel.emoneymodule.core.domain.loans.models.LoansPaymentNotification

interface LoansRepo {
    suspend fun getActiveLoans(currency: String): LoansDetails
    suspend fun getActiveLoansV2(currency: String): LoansDetails
    suspend fun getLoansPaidNotification(paymentMethod : String): LoansPaymentNotification
}
