/*
 * Builds one search-recommendations result from two calls made one after the other: keyword
 * recommendations are fetched first, and product recommendations are requested only inside that
 * callback, so both fill a single SearchRecommendationsProductsAndKeywords object. A non-empty
 * product list is then passed through the cart use case, and the list it returns replaces the raw
 * products before the callback runs. The caller gets an ErrorResult only when the keyword call
 * failed and a later step failed as well; otherwise whatever fields were filled are delivered as
 * Success.
 */
package app.homesearch.recommendations

import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.RecommendedKeywordsResponse
import com.velrerel.homemodule.core.data.models.RecommendedProductsResponse
import com.velrerel.homemodule.core.domain.search.recommendations.SearchRecommendationsUseCase
import com.velrerel.homemodule.core.domain.search.recommendations.recommendedkeyword.SearchKeywordRecommendationsUseCase
import com.velrerel.homemodule.core.domain.search.recommendations.recommendedproducts.SearchProductsRecommendationsUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.domain.firebase.updateproductwithcart.UpdateProductWithCartUseCase
import search.recommendations.SearchRecommendationsProductsAndKeywords

class CombinedSearchRecommendationsUseCase(
    private val searchKeywordRecommendationsUseCase: SearchKeywordRecommendationsUseCase,
    private val searchProductsRecommendationsUseCase: SearchProductsRecommendationsUseCase,

    private val updateProductWithCartUseCase: UpdateProductWithCartUseCase
) : SearchRecommendationsUseCase {

    /**
     * The callback is invoked only from inside the products callback, so the keywords result on
     * its own never reaches the caller.
     */
    override fun getRecommendedProductsAndKeywordsSearch(
        callback: (CoroutinesHelpers) -> Unit
    ) {

        searchKeywordRecommendationsUseCase.getRecommendedKeywords { keywordsResult ->

            // Remembers a failed keywords call; products are loaded either way
            var keywordsError: CoroutinesHelpers? = null

            // A new object is created for each keywords response and shared by both nested
            // callbacks; fields that a failed call did not set keep the class defaults.
            val responseForProductsAndKeywords =
                SearchRecommendationsProductsAndKeywords()

            when (keywordsResult) {
                is Success -> {
                    // Both casts are unchecked: a value of another type, or a keyword list that is
                    // not an ArrayList, throws here instead of being treated as a keyword error.
                    val responseData = keywordsResult.value as RecommendedKeywordsResponse

                    responseForProductsAndKeywords.apply {
                        keywordTitle = responseData.title
                        keywords = responseData.keywords as ArrayList<String>
                    }
                }

                is ErrorResult -> keywordsError = keywordsResult
            }

            // Products are requested even when keywords failed, so a product-only result can still
            // succeed.
            searchProductsRecommendationsUseCase.getRecommendedProducts { recommendedProductsResult ->

                when (recommendedProductsResult) {
                    is Success -> {
                        val response =
                            recommendedProductsResult.value as ApiResponse<RecommendedProductsResponse>

                        // The title and raw products are stored before the cart check, so they
                        // stay in the result if that check fails.
                        responseForProductsAndKeywords.productsTitle = response.data.title
                        val productsList = response.data.products
                        responseForProductsAndKeywords.products = productsList

                        // A null or empty list skips the cart check and is delivered as Success
                        // even if keywords failed; for example, a keyword error plus products []
                        // still yields Success.
                        if (!productsList.isNullOrEmpty()) {

                            updateProductWithCartUseCase.checkIsProductExist(productsList) { cartProducts ->

                                when (cartProducts) {
                                    is Success -> {
                                        // The cart use case's list replaces the raw list, while
                                        // the keyword fields set earlier are kept.
                                        responseForProductsAndKeywords.products =
                                            cartProducts.value as List<Product>

                                        callback(
                                            Success(
                                                responseForProductsAndKeywords
                                            )
                                        )
                                    }

                                    is ErrorResult -> {
                                        // Only when keywords also failed is an error reported, and
                                        // it is the cart check error that is passed on; otherwise
                                        // partial data still counts as success.
                                        if (keywordsError != null) {
                                            callback(cartProducts)
                                        } else {
                                            callback(Success(responseForProductsAndKeywords))
                                        }
                                    }
                                }
                            }
                        } else {
                            callback(Success(responseForProductsAndKeywords))
                        }
                    }

                    is ErrorResult -> {
                        if (keywordsError != null) {
                            // For example, if both keywords and products fail, the products error
                            // is the one passed on and the keyword error is dropped.
                            callback(recommendedProductsResult)
                        } else {
                            // When keywords succeeded and products failed, Success carries the
                            // keyword fields, and the product fields stay unset.
                            callback(Success(responseForProductsAndKeywords))
                        }
                    }
                }

            }
        }

    }
}
