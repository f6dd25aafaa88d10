package app.marketplace.categories2

import app.result2.CoroutinesHelpers

/** Loads a marketplace section's categories; the outcome arrives through the callback. */
interface MarketPlaceCategoriesUseCase {
    fun getCategories(categoryId: Int, callback: (CoroutinesHelpers) -> Unit)
}
