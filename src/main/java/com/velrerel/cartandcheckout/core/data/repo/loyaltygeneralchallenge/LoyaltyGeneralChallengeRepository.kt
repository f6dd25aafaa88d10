/*
 * Extends BaseRepository and adds one suspending call that returns a LoyaltyGeneralChallengeConfig
 * for a given list of products.
 */
package com.velrerel.cartandcheckout.core.data.repo.loyaltygeneralchallenge

import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.cartandcheckout.core.data.models.LoyaltyGeneralChallengeConfig
import com.velrerel.talabatbase.core.models.Product

interface LoyaltyGeneralChallengeRepository : BaseRepository {
    suspend fun getLoyaltyGeneralChallengeConfig(products: List<Product>): LoyaltyGeneralChallengeConfig
}
