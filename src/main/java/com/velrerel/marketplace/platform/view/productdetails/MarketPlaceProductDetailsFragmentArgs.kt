/*
 * Holds the nine navigation arguments for the product details screen and rebuilds them from a
 * Bundle. fromBundle reads each key in turn: only skuId must be present, and every other absent
 * key gets a fixed default. equals, hashCode and toString each cover all nine fields, including
 * the private seller, so two argument sets compare by value.
 */
package com.velrerel.marketplace.platform.view.productdetails

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
class MarketPlaceProductDetailsFragmentArgs(
   val skuId: Int,
   val productOrder: String,
   val source: String?,
   val eventComponentId: String,
   private val seller: String,
   val isEdit: Boolean,
   val salesOrderId: Int,
   val sellerId: Int,
   val sectionId: Int
) : NavArgs {
   /**
    * Compares every field in declaration order and returns false at the first mismatch; the
    * nullable source compares equal only when both sides are null or hold equal strings.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MarketPlaceProductDetailsFragmentArgs) return false

      if (skuId != other.skuId) return false
      if (productOrder != other.productOrder) return false
      if (source != other.source) return false
      if (eventComponentId != other.eventComponentId) return false
      if (seller != other.seller) return false
      if (isEdit != other.isEdit) return false
      if (salesOrderId != other.salesOrderId) return false
      if (sellerId != other.sellerId) return false
      if (sectionId != other.sectionId) return false

      return true
   }

   /**
    * Starts from skuId and folds in each later field as 31 * result + value. Int fields are added
    * directly, and the Int arithmetic wraps on overflow.
    */
   override fun hashCode(): Int {
      var result = skuId
      result = 31 * result + productOrder.hashCode()
      // A null source contributes 0, so a null source and one whose hash is 0 add the same amount
      // here.
      result = 31 * result + (source?.hashCode() ?: 0)
      result = 31 * result + eventComponentId.hashCode()
      result = 31 * result + seller.hashCode()
      result = 31 * result + isEdit.hashCode()
      result = 31 * result + salesOrderId
      result = 31 * result + sellerId
      result = 31 * result + sectionId
      return result
   }

   override fun toString(): String {
      return "MarketPlaceProductDetailsFragmentArgs(skuId=$skuId, productOrder=$productOrder, source=$source, eventComponentId=$eventComponentId, seller=$seller, isEdit=$isEdit, salesOrderId=$salesOrderId, sellerId=$sellerId, sectionId=$sectionId)"
   }

   companion object {
      @JvmStatic
      fun fromBundle(bundle: Bundle): MarketPlaceProductDetailsFragmentArgs {
         // Sets the bundle's class loader to this class's loader before any value is read.
         bundle.classLoader = MarketPlaceProductDetailsFragmentArgs::class.java.classLoader
         val __skuId : Int
         // skuId is the only argument with no default, so a bundle without it makes this method
         // throw instead of returning.
         if (bundle.containsKey("skuId")) {
            __skuId = bundle.getInt("skuId")
         } else {
            throw IllegalArgumentException("Required argument \"skuId\" is missing and does not have an android:defaultValue")
         }
         val __productOrder : String
         if (bundle.containsKey("productOrder")) {
            // A key that is present but holds null throws. An absent key yields the four-letter
            // text "null", which is a real string and not a Kotlin null.
            __productOrder = bundle.getString("productOrder") ?: throw IllegalArgumentException("Argument \"productOrder\" is marked as non-null but was passed a null value.")
         } else {
            __productOrder = "null"
         }
         val __source : String?
         if (bundle.containsKey("source")) {
            // source accepts null in both cases, whether the key is missing or holds null.
            __source = bundle.getString("source")
         } else {
            __source = null
         }
         val __eventComponentId : String
         if (bundle.containsKey("eventComponentId")) {
            __eventComponentId = bundle.getString("eventComponentId") ?: throw IllegalArgumentException("Argument \"eventComponentId\" is marked as non-null but was passed a null value.")
         } else {
            // eventComponentId and seller both fall back to an empty string when absent, but a
            // present null still throws.
            __eventComponentId = ""
         }
         val __seller : String
         if (bundle.containsKey("seller")) {
            __seller = bundle.getString("seller") ?: throw IllegalArgumentException("Argument \"seller\" is marked as non-null but was passed a null value.")
         } else {
            __seller = ""
         }
         val __isEdit : Boolean
         if (bundle.containsKey("isEdit")) {
            __isEdit = bundle.getBoolean("isEdit")
         } else {
            __isEdit = false
         }
         val __salesOrderId : Int
         // This is the only key in snake case, so a bundle written under "salesOrderId" leaves the
         // field at its -1 default.
         if (bundle.containsKey("sales_order_id")) {
            __salesOrderId = bundle.getInt("sales_order_id")
         } else {
            __salesOrderId = -1
         }
         val __sellerId : Int
         if (bundle.containsKey("sellerId")) {
            __sellerId = bundle.getInt("sellerId")
         } else {
            // A stored -1 reads the same as a missing key for sellerId, salesOrderId and
            // sectionId.
            __sellerId = -1
         }
         val __sectionId : Int
         if (bundle.containsKey("sectionId")) {
            __sectionId = bundle.getInt("sectionId")
         } else {
            __sectionId = -1
         }
         return MarketPlaceProductDetailsFragmentArgs(__skuId, __productOrder, __source, __eventComponentId, __seller, __isEdit, __salesOrderId, __sellerId, __sectionId)
      }
   }
}
