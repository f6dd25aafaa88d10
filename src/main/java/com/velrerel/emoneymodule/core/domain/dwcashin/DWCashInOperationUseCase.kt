/*
 * Declares the cash-in steps for a named payment method: initiating, submitting, polling by
 * request id, reviewing, and fetching terms and policy. Each step reports through a callback, and
 * only the submit callback may be null.
 */
package com.velrerel.emoneymodule.core.domain.dwcashin

import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.basemodule.models.emoney.request.PaymentMethodCashInReviewRequest
import kotlinx.coroutines.Job
import app.result2.CoroutinesHelpers

interface DWCashInOperationUseCase {

    fun initiateCashInOperation(
        request: CashInOperationInitiateRequest,
        deviceSerialNumber: String,
        attemptId: String,
        paymentMethod: String,
        callback: Function1<CoroutinesHelpers, Unit>
    )

    fun submitCashInOperation(
        request: CashInOperationInitiateRequest,
        deviceSerialNumber: String,
        attemptId: String,
        paymentMethod: String,
        callback: Function1<CoroutinesHelpers, Unit>?
    )

    fun pollDWCashInOperation(
        requestId: Long,
        callback: Function1<CoroutinesHelpers, Unit>
    )

    /**
     * Unlike the other methods this one returns a Job, so a caller can cancel a review request
     * that is still running.
     */
    fun getPaymentMethodReview(
        request: PaymentMethodCashInReviewRequest,
        paymentMethod: String,
        callback: Function1<CoroutinesHelpers, Unit>
    ):Job

    fun getPaymentTermsAndConditions(
        paymentMethod: String,
        callback: Function1<CoroutinesHelpers, Unit>
    )

    fun getPaymentPolicy(
        paymentMethod: String,
        callback: Function1<CoroutinesHelpers, Unit>
    )
}
