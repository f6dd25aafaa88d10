/*
 * Models one paged JSON response carrying a title, a page of categories, brands and all products,
 * together with paging links and counts.
 */
package com.velrerel.homemodule.core.data.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Product

/**
 * title may arrive as title or name, and categories as categories or data. perPage, total,
 * lastPage, from, to and currentPage describe which slice of results this page holds. The fields
 * ending in PageUrl hold links to the first, last, next and previous pages.
 */
@Keep
@StabilityInferred(parameters = 0)
class CategoryResponse(
    @Expose
    @SerializedName(value="title", alternate=["name"])
    val title: String,
    @Expose
    @SerializedName(value = "categories", alternate=["data"])
    var categories: ArrayList<Category>,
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
    @SerializedName("brands")
    val brands: List<Brand>,
    @SerializedName("all_products")
    val allProducts: List<Product>,
    @SerializedName("source")
    val source: String,
    @SerializedName("queryId")
    val queryId: String,
)
