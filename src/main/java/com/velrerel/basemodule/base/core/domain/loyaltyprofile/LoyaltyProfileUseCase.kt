/*
 * Declares two callback-based queries, loyalty eligibility and loyalty profile, each delivering a
 * Result.
 */
package com.velrerel.basemodule.base.core.domain.loyaltyprofile

import app.result2.CoroutinesHelpers as Result

interface LoyaltyProfileUseCase {
    fun getLoyaltyEligibility(callback: (Result) -> Unit)

    fun getLoyaltyProfile(callback: (Result) -> Unit)
}
