/*
 * Holds the navigation arguments for the category details screen and rebuilds them from a Bundle.
 * category_id, title and source are required, and a missing one throws IllegalArgumentException.
 * title and source also throw when the stored value is null. brand_id defaults to -1 and
 * products_ids to null. equals, hashCode and toString cover all five fields, so two instances
 * compare by value.
 */
package com.velrerel.homemodule.platform.view.categorydetails

import android.os.Bundle
import androidx.navigation.NavArgs

class CategoryDetailsFragmentArgs(
        val categoryId:Int,
        val title:String,
        val source:String,
        val brandId:Int,
        val productsIds:String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoryDetailsFragmentArgs {
            // Calls the private companion function below, which takes a Bundle, and not the
            // five-argument constructor.
            return CategoryDetailsFragmentArgs(bundle);
        }

        /**
         * Shares the class name but is chosen by its single Bundle parameter; all reading and
         * validation happens here.
         */
        private fun CategoryDetailsFragmentArgs(bundle: Bundle): CategoryDetailsFragmentArgs {
            val categoryId: Int
            val brandId: Int
            val title: String?
            val source: String?
            val productsIds : String?
            bundle.classLoader = CategoryDetailsFragmentArgs::class.java.getClassLoader();
            if (bundle.containsKey("category_id")) {
                categoryId = bundle.getInt("category_id");
            } else {
                throw IllegalArgumentException("Required argument \"category_id\" is missing and does not have an android:defaultValue");
            }
            if (bundle.containsKey("brand_id")) {
                brandId = bundle.getInt("brand_id");
            } else {
                // Absent brand_id becomes -1, so the caller must treat -1 as "no brand selected"
                // rather than as a real id.
                brandId = -1
            }
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
                if (title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
            }
            if (bundle.containsKey("source")) {
                source = bundle.getString("source");
                if (source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue");
            }
            if (bundle.containsKey("products_ids")) {
                // Unlike title and source, a key that is present but holds null is accepted and
                // stays null.
                productsIds = bundle.getString("products_ids")
            } else productsIds = null
            // title and source are non-null here, because each null path above has already thrown.
            return CategoryDetailsFragmentArgs(categoryId, title, source, brandId, productsIds);
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryDetailsFragmentArgs) return false

        if (categoryId != other.categoryId) return false
        if (title != other.title) return false
        if (source != other.source) return false
        if (brandId != other.brandId) return false
        if (productsIds != other.productsIds) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with the usual multiplier 31, starting from categoryId. A null
        // productsIds adds 0.
        var result = categoryId
        result = 31 * result + title.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + brandId
        result = 31 * result + (productsIds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CategoryDetailsFragmentArgs(categoryId=$categoryId, title=$title, source=$source, brandId=$brandId, productsIds=$productsIds)"
    }
}
