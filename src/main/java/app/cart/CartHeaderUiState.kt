package app.cart

/**
 * Defaults give an empty seller list and an empty header name before data arrives.
 */
data class CartHeaderUiState(
    val sellersList: List<Any> = listOf(),
    val cartHeaderName: String = ""
)
