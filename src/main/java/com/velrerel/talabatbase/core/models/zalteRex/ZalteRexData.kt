/*
 * Groups ZalteRexItem lists for brands, categories and products, each a mutable ArrayList.
 */
package com.velrerel.talabatbase.core.models.zalteRex

import androidx.annotation.Keep

@Keep
data class ZalteRexData(
    val brands: ArrayList<ZalteRexItem>,
    val categories: ArrayList<ZalteRexItem>,
    val products: ArrayList<ZalteRexItem>
)
