/*
 * Abstraction for fetching the list of cart summaries for a given user type.
 */
package com.velrerel.cartandcheckout.core.data.remote.cartsummary

import com.velrerel.cartandcheckout.core.data.models.CartSummaryResponse

interface CartSummaryRemoteDataSource {
    suspend fun getCartsSummary(userType: String): List<CartSummaryResponse>
}
