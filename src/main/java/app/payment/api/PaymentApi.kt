package app.payment.api

import com.google.gson.JsonObject
import com.velrerel.talabatbase.core.models.RecommendedMarketPlaceSkusResponse
import retrofit2.Response

/**
 * The recommended marketplace SKUs as the server pages them: the fixed list, or a custom list
 * chosen by the body's filters.
 */
interface PaymentApi {
    suspend fun fetchCheckout(page: Int, userType: String, returnCount: Int): Response<RecommendedMarketPlaceSkusResponse>

    suspend fun submitCheckout(body: JsonObject, page: Int, userType: String, returnCount: Int): Response<RecommendedMarketPlaceSkusResponse>
}
