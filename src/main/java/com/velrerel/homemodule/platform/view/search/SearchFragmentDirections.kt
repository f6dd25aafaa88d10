/*
 * Builds the navigation action from the search screen to category details. toCategoryDetails packs
 * its values into a private data class whose arguments getter writes them under fixed Bundle keys.
 * The destination must read them with the same names and types.
 */
package com.velrerel.homemodule.platform.view.search

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velrerel.homemodule.R

class SearchFragmentDirections private constructor() {
    public companion object {
        public fun toCategoryDetails(
            categoryId: Int,
            title: String,
            source: String,
            brandId: Int = -1,
            productsIds: String? = "null",
        ): NavDirections =
            ActionSearchFragmentToCategoryDetailsFragment(categoryId, title, source, brandId, productsIds)
    }

    private data class ActionSearchFragmentToCategoryDetailsFragment(
        private val categoryId: Int,
        private val title: String,
        private val source: String,
        private val brandId: Int,
        private val productsIds: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_searchFragment_to_categoryDetailsFragment

        /**
         * A fresh Bundle is built on every read, and brand_id is stored as -1 when no brand is
         * passed.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("category_id", this.categoryId)
                result.putInt("brand_id", this.brandId)
                result.putString("title", this.title)
                result.putString("source", this.source)
                result.putString("products_ids", this.productsIds)
                return result
            }
    }
}
