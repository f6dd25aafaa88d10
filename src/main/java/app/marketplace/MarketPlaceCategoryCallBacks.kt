package app.marketplace

import app.result2.CoroutinesHelpers
import kotlinx.coroutines.Job

/** A marketplace category's details and its brands' products, as the category SKUs screen asks for them. */
interface MarketPlaceCategoryCallBacks {
    fun getCategorySkus(categoryId: Int, callback: (CoroutinesHelpers) -> Unit)

    fun getBrandSkus(
        categoryId: Int,
        brandId: Int?,
        offset: Int,
        isDynamicBrand: Boolean?,
        callback: (CoroutinesHelpers) -> Unit
    ): Job
}
