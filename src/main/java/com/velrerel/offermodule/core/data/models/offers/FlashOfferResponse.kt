/*
 * Holds one page of a paginated flash-offer listing as Gson reads it from JSON: the offers sit
 * under the "data" key, and the other fields give the page position, the counts and the
 * neighbouring page URLs.
 */
package com.velrerel.offermodule.core.data.models.offers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FlashOfferResponse(
    @SerializedName("first_page_url")
    val firstPageUrl: String,
    @SerializedName("path")
    val path: String,
    @SerializedName("per_page")
    val perPage: Int,
    @SerializedName("total")
    val total: Int,
    @SerializedName("last_page")
    val lastPage: Int,
    @SerializedName("last_page_url")
    val lastPageUrl: String,
    @SerializedName("next_page_url")
    val nextPageUrl: String,
    @SerializedName("from")
    val from: Int,
    @SerializedName("to")
    val to: Int,
    @SerializedName("prev_page_url")
    val prevPageUrl: String,
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("data")
    val flashOffers: List<FlashOffer>
)
