/*
 * Builds the navigation action from the categories screen to the category SKU screen. The
 * companion's actionToSkus is the only entry point. It wraps its arguments in a private
 * NavDirections whose arguments getter packs them into a Bundle under fixed keys. Its equals and
 * hashCode compare by value, so two actions with the same arguments are equal.
 */
package com.velrerel.marketplace.platform.view.categories

import android.os.Bundle
import androidx.navigation.NavDirections
import app.ui.resources.MoreViewIds

abstract class MarketPlaceCategoriesFragmentDirections {

    companion object {
        /**
         * Only categoryId is required; productId defaults to -1 and both strings default to null,
         * and all four are always written into the Bundle.
         */
        public fun actionToSkus(
            categoryId: Int,
            categoryName: String? = null,
            source: String? = null,
            productId: Int = -1,
        ): NavDirections = ActionToSkusDirections(categoryId, categoryName, source, productId)
    }

    private class ActionToSkusDirections(
        private val categoryId: Int,
        private val categoryName: String?,
        private val source: String?,
        private val productId: Int,
    ) : NavDirections {
        override val actionId: Int = MoreViewIds.actionToCategorySkus

        override val arguments: Bundle
            get() {
                // A new Bundle is made on every read, so a caller that changes the one it gets
                // does not affect later reads.
                val result = Bundle()
                result.putInt("categoryId", this.categoryId)
                result.putString("categoryName", this.categoryName)
                result.putString("source", this.source)
                result.putInt("productId", this.productId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as ActionToSkusDirections

            if (categoryId != other.categoryId) return false
            if (categoryName != other.categoryName) return false
            if (source != other.source) return false
            if (productId != other.productId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = categoryId
            // Kotlin's hashCode on a nullable value gives 0 for null, so a null name or source
            // hashes without throwing.
            result = 31 * result + categoryName.hashCode()
            result = 31 * result + source.hashCode()
            result = 31 * result + productId
            return result
        }

        override fun toString(): String {
            return "ActionMarketPlaceCategoriesFragmentToMarketPlaceCategorySkusFragment(categoryId=$categoryId, categoryName=$categoryName, source=$source, productId=$productId)"
        }
    }

}
