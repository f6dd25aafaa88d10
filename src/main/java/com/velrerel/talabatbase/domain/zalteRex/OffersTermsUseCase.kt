/*
 * Declares callback-based fetches of target terms and of offers terms, each reported as a
 * Resource.
 */
package com.velrerel.talabatbase.domain.zalteRex

import app.result2.CoroutinesHelpers as Resource

interface OffersTermsUseCase {
    fun getTargetTerms(callback: (Resource) -> Unit)
    fun getOffersTerms(callback: (Resource) -> Unit)
}
