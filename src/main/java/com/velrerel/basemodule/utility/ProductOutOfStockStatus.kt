/*
 * Models a product's stock state as a closed, parcelable set of cases, so it can go in bundles and
 * be matched exhaustively. Only HaveAlternatives carries data: two optional flags that default to
 * null.
 */
package com.velrerel.basemodule.utility

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class ProductOutOfStockStatus : Parcelable {
    @Parcelize
    data object InStock : ProductOutOfStockStatus()

    @Parcelize
    data class HaveAlternatives(
        val hasAlternativeSKUs: Boolean? = null,
        val hasAlternativeSellers: Boolean? = null
    ) : ProductOutOfStockStatus()

    @Parcelize
    data object HaveNotAlternatives : ProductOutOfStockStatus()

    @Parcelize
    data object NotAvailableBundle : ProductOutOfStockStatus()

    @Parcelize
    data object OutOfStockMP : ProductOutOfStockStatus()

    @Parcelize
    data object WillNotify : ProductOutOfStockStatus()

}
