/*
 * Carries the four navigation arguments of the product details screen and rebuilds them from a
 * Bundle. fromBundle reads each key in turn: id is required, while the other three fall back to
 * fixed defaults when absent, and every key that is present must map to a non-null string. equals
 * and hashCode cover all four fields, so instances compare by value.
 */
package com.velrerel.homemodule.platform.view.productdetails

import android.os.Bundle

import androidx.navigation.NavArgs

internal class ProductDetailsFragmentArgs(
    val id: String,
    val productOrder: String,
    val source: String,
    val eventComponentId: String

) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ProductDetailsFragmentArgs

        if (id != other.id) return false
        if (productOrder != other.productOrder) return false
        if (source != other.source) return false
        if (eventComponentId != other.eventComponentId) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31 in the same order equals compares them; Int overflow
        // wraps without error.
        var result = id.hashCode()
        result = 31 * result + productOrder.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + eventComponentId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductDetailsFragmentArgs(id=$id, productOrder=$productOrder, source=$source, eventComponentId=$eventComponentId)"
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductDetailsFragmentArgs {
            bundle.classLoader = ProductDetailsFragmentArgs::class.java.classLoader
            val __id: String
            // id has no default, so missing or null both throw, and since it is read first, that
            // error comes before any other key is checked.
            if (bundle.containsKey("id")) {
                __id = bundle.getString("id") ?: throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }

            val __productOrder: String
            if (bundle.containsKey("productOrder")) {
                __productOrder = bundle.getString("productOrder") ?: throw IllegalArgumentException("Argument \"productOrder\" is marked as non-null but was passed a null value.")
            } else {
                // An absent key yields the literal text "null", a real non-null String, which is
                // the same value a caller gets by passing that text explicitly.
                __productOrder = "null"
            }


            val __source: String
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source") ?: throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
            } else {
                // Same fallback as productOrder: an absent source becomes the text "null".
                __source = "null"
            }

            val __eventComponentId: String
            // eventComponentId falls back to a different default than the two keys above, and only
            // a key that is present but null throws.
            if (bundle.containsKey("eventComponentId")) {
                __eventComponentId = bundle.getString("eventComponentId") ?: throw IllegalArgumentException("Argument \"eventComponentId\" is marked as non-null but was passed a null value.")
            } else {
                __eventComponentId = ""
            }

            return ProductDetailsFragmentArgs(__id, __productOrder, __source, __eventComponentId)
        }
    }
}
