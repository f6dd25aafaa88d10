/*
 * Contract with two operations, one submitting a collection-date change request and one fetching
 * balance details, both reporting through callbacks.
 */
package com.velrerel.emoneymodule.core.domain.mitedex

import app.result2.CoroutinesHelpers

import com.velrerel.basemodule.models.emoney.mitedex.requests.ChangeCollectionDateRequest

interface MiteDexUseCase {
    fun submitCollectionDate(request: ChangeCollectionDateRequest, callback: (CoroutinesHelpers) -> Unit)
    fun getBalanceDetails(callback: (CoroutinesHelpers) -> Unit)
}
