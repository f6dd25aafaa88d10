/*
 * Builds the navigation action from the home categories screen to the category details screen. The
 * public factory returns NavDirections backed by a private class, which carries five values, puts
 * them into a Bundle under fixed keys and compares by value.
 */
package com.velrerel.homemodule.platform.view.homecategories

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velrerel.homemodule.R

abstract class HomeCategoriesFragmentDirections {
  public companion object {
    /**
     * Callers get only the NavDirections interface; productsIds may be null.
     */
    public fun actionToCategoryDetails(
      categoryId: Int,
      title: String,
      source: String,
      brandId: Int,
      productsIds: String?,
    ): NavDirections =
        ActionHomeCategoriesFragmentToCategoryDetailsFragment(categoryId, title, source, brandId,
            productsIds)

    private class ActionHomeCategoriesFragmentToCategoryDetailsFragment(
        private val categoryId: Int,
        private val title: String,
        private val source: String,
        private val brandId: Int,
        private val productsIds: String?,
    ) : NavDirections {
      // The navigation component looks up this id among the actions in the graph.
      override val actionId: Int = R.id.action_homeCategoriesFragment_to_categoryDetailsFragment

      override val arguments: Bundle
        get() {
          // A new Bundle is built on each access. The argument keys must match the names the
          // destination reads, and a null productsIds is stored as a null string.
          val result = Bundle()
          result.putInt("category_id", this.categoryId)
          result.putInt("brand_id", this.brandId)
          result.putString("title", this.title)
          result.putString("source", this.source)
          result.putString("products_ids", this.productsIds)
          return result
        }

      // Two actions are equal only when all five fields match, with null productsIds values
      // counting as equal.
      override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other !is ActionHomeCategoriesFragmentToCategoryDetailsFragment) {
          return false
        }
        if (this.categoryId != other.categoryId) {
          return false
        }
        if (this.title != other.title) {
          return false
        }
        if (this.source != other.source) {
          return false
        }
        if (this.brandId != other.brandId) {
          return false
        }
        if (this.productsIds != other.productsIds) {
          return false
        }
        return true
      }

      override fun hashCode(): Int {
        // Folds the fields in the order equals checks them, multiplying by 31 at each step; a null
        // productsIds adds 0, so equal actions always hash alike.
        var result = categoryId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + brandId.hashCode()
        result = 31 * result + (productsIds?.hashCode() ?: 0)
        return result
      }

      override fun toString(): String =
          "ActionHomeCategoriesFragmentToCategoryDetailsFragment(categoryId=$categoryId, title=$title, source=$source, brandId=$brandId, productsIds=$productsIds)"
    }
  }
}
