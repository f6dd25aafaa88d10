/*
 * Holds the typed arguments of the section details screen and rebuilds them from a navigation
 * Bundle. fromBundle requires only section_id and fills every other field from its key when
 * present or from a fixed fallback, so a bundle with just section_id still yields a full object.
 * Equality, hashing and toString cover all nine fields.
 */
package com.velrerel.homemodule.platform.view.sectiondetails

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
class SectionDetailsFragmentArgs(
    val sectionId: Int,
    val sellerId: Int,
    val salesOrderId: Int,
    val title: String?,
    val sellerName: String?,
    val isMarketplace: Boolean,
    val isEdit: Boolean,
    val categoryId: Int,
    val source: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SectionDetailsFragmentArgs {
            // Sets the bundle's class loader before any read, since Bundle uses it when
            // unparcelling its contents.
            bundle.classLoader = SectionDetailsFragmentArgs::class.java.classLoader
            // section_id is the only mandatory key; without it parsing fails with
            // IllegalArgumentException instead of defaulting.
            if (!bundle.containsKey("section_id")) {
                throw IllegalArgumentException("Required argument \"section_id\" is missing and does not have an android:defaultValue")
            }

            val sectionId = bundle.getInt("section_id")

            // Missing numeric ids fall back to -1, so a bundle without seller_id gives sellerId =
            // -1; sales_order_id and categoryId follow the same rule.
            val sellerId = if (bundle.containsKey("seller_id")) bundle.getInt("seller_id") else -1

            val salesOrderId =
                if (bundle.containsKey("sales_order_id")) bundle.getInt("sales_order_id") else -1


            val title = if (bundle.containsKey("title")) bundle.getString("title") else null

            // An absent key falls back to "ACME", but a key present with a null value still gives
            // null, which is why the field stays nullable.
            val sellerName = if (bundle.containsKey("seller_name")) bundle.getString("seller_name") else "ACME"

            val isMarketplace =
                if (bundle.containsKey("is_marketplace")) bundle.getBoolean("is_marketplace") else false

            val isEdit = if (bundle.containsKey("is_edit")) bundle.getBoolean("is_edit") else false

            // categoryId is read under a camelCase key, unlike the snake_case keys above, so
            // writers must use that exact spelling.
            val categoryId = if (bundle.containsKey("categoryId")) bundle.getInt("categoryId") else -1

            val source = if (bundle.containsKey("source")) bundle.getString("source") else null


            return SectionDetailsFragmentArgs(
                sectionId,
                sellerId,
                salesOrderId,
                title,
                sellerName,
                isMarketplace,
                isEdit,
                categoryId,
                source
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectionDetailsFragmentArgs) return false
        if (sectionId != other.sectionId) return false
        if (sellerId != other.sellerId) return false
        if (salesOrderId != other.salesOrderId) return false
        if (title != other.title) return false
        if (sellerName != other.sellerName) return false
        if (isMarketplace != other.isMarketplace) return false
        if (isEdit != other.isEdit) return false
        if (categoryId != other.categoryId) return false
        if (source != other.source) return false
        return true
    }

    /**
     * Folds fields in declaration order with multiplier 31, nulls as 0; sectionId 1 and sellerId
     * -1 give 31*1 + (-1) = 30 after two steps.
     */
    override fun hashCode(): Int {
        var result = sectionId
        result = 31 * result + sellerId
        result = 31 * result + salesOrderId
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (sellerName?.hashCode() ?: 0)
        result = 31 * result + isMarketplace.hashCode()
        result = 31 * result + isEdit.hashCode()
        result = 31 * result + categoryId
        result = 31 * result + (source?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SectionDetailsFragmentArgs(sectionId=$sectionId, sellerId=$sellerId, salesOrderId=$salesOrderId, title=$title, sellerName=$sellerName, isMarketplace=$isMarketplace, isEdit=$isEdit, categoryId=$categoryId, source=$source)"
    }
}
