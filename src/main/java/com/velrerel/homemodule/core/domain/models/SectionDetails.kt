/*
 * Holds one section's data. Every field has a default, so SectionDetails() builds an empty
 * instance with id 0, blank strings, no categories and no seller.
 */
package com.velrerel.homemodule.core.domain.models

import androidx.annotation.Keep
import com.velrerel.homemodule.core.data.models.Category
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.Seller

@Keep
data class SectionDetails(
    val id: Int = 0,
    val name: String = "",
    val icon: String = "",
    val isPaginationEnabled: Boolean = false,
    val categories: List<Category> = listOf(),
    val allSectionProductsMap: MutableMap<String, Product> = LinkedHashMap(),
    val seller: Seller? = null
)
