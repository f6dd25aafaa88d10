/*
 * Mutable holder for a keyword list and a product list, each with an optional title.
 */
package search.recommendations

data class SearchRecommendationsProductsAndKeywords(
    var keywordTitle: String? = null,
    var keywords: List<Any>? = null,
    var productsTitle: String? = null,
    var products: List<Any>? = null
)
