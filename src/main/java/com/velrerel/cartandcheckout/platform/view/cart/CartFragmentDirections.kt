/*
 * Builds the navigation requests that move the cart screen to its follow-on destinations: a
 * standard invoice, a per-seller marketplace invoice, and views for ticket-size limits, seller
 * cart status and seller cart validation. Callers use only the companion factory methods, and each
 * one wraps its arguments in a private NavDirections class with a fixed action id. The navigation
 * component then reads actionId and arguments. Arguments packs each value into a fresh Bundle
 * under string keys, and the destination must read them back with the same names and types.
 * Value-based equals, hashCode and toString make two requests with the same arguments compare as
 * equal.
 */
package com.velrerel.cartandcheckout.platform.view.cart

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.cartandcheckout.core.data.models.SellerCartStatusUIModel
import com.velrerel.cartandcheckout.core.data.models.SellerValidationUIModel
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3
import java.io.Serializable
import resources.R

/**
 * The private constructor on an abstract class means no instance can exist, so the class only
 * gives the companion factory a place to live.
 */
abstract class CartFragmentDirections private constructor() {
  /**
   * Holds the four values the standard invoice destination reads. All fields are read-only, so
   * each read of arguments produces an equal Bundle.
   */
  private class CartToInvoiceV3(
    private val salesCartResponse: SalesCartResponseV3,
    private val isMerge: Boolean,
    private val showApplyOfferOnLastShipment: Boolean,
    private val invoiceProducts: Array<InvoiceProductsRequest>,
  ) : NavDirections {
    override val actionId: Int = R.id.cartToInvoice_v3

    /**
     * A getter rather than a stored value, so every read builds and returns a new Bundle.
     */
    override val arguments: Bundle
      /**
       * The compiler flags the casts below because the declared type is not statically known to
       * implement Parcelable or Serializable. The isAssignableFrom check before each cast picks
       * the branch at runtime, so only a cast that can succeed is run.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is preferred when a type implements both. If a type implements neither,
        // reading arguments throws, so the failure appears when navigation builds the Bundle, not
        // when the request is created.
        if (Parcelable::class.java.isAssignableFrom(SalesCartResponseV3::class.java)) {
          result.putParcelable("salesCartResponse", this.salesCartResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SalesCartResponseV3::class.java)) {
          result.putSerializable("salesCartResponse", this.salesCartResponse as Serializable)
        } else {
          throw UnsupportedOperationException(SalesCartResponseV3::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isMerge", this.isMerge)
        result.putBoolean("showApplyOfferOnLastShipment", this.showApplyOfferOnLastShipment)
        // This call compiles only because InvoiceProductsRequest is a Parcelable subtype. The
        // destination must read it back as a Parcelable array under this key.
        result.putParcelableArray("invoiceProducts", this.invoiceProducts)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CartToInvoiceV3) return false
      if (this.salesCartResponse != other.salesCartResponse) return false
      if (this.isMerge != other.isMerge) return false
      if (this.showApplyOfferOnLastShipment != other.showApplyOfferOnLastShipment) return false
      // Uses contentEquals because == on Kotlin arrays compares identity. With it, two requests
      // built from separate arrays holding equal products count as equal.
      if (!this.invoiceProducts.contentEquals(other.invoiceProducts)) return false
      return true
    }

    /**
     * Folds the fields with the usual multiplier 31, using contentHashCode to match the
     * content-based equals. Boolean.hashCode is 1231 for true and 1237 for false, so flipping
     * isMerge changes the result.
     */
    override fun hashCode(): Int {
      var result = salesCartResponse.hashCode()
      result = 31 * result + isMerge.hashCode()
      result = 31 * result + showApplyOfferOnLastShipment.hashCode()
      result = 31 * result + invoiceProducts.contentHashCode()
      return result
    }

    override fun toString(): String {
      return "ActionCartFragmentToInvoiceFragmentV3(salesCartResponse=$salesCartResponse, isMerge=$isMerge, showApplyOfferOnLastShipment=$showApplyOfferOnLastShipment, invoiceProducts=${invoiceProducts.contentToString()})"
    }
  }

  /**
   * The same data as the standard invoice request, plus the seller's id and name. The marketplace
   * invoice destination reads these under the keys sellerId and sellerName.
   */
  private class CartToMarketPlaceInvoice(
    private val salesCartResponse: SalesCartResponseV3,
    private val sellerId: Int,
    private val sellerName: String,
    private val isMerge: Boolean,
    private val showApplyOfferOnLastShipment: Boolean,
    private val invoiceProducts: Array<InvoiceProductsRequest>,
  ) : NavDirections {
    override val actionId: Int = R.id.cartToMarketPlaceInvoice

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SalesCartResponseV3::class.java)) {
          result.putParcelable("salesCartResponse", this.salesCartResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SalesCartResponseV3::class.java)) {
          result.putSerializable("salesCartResponse", this.salesCartResponse as Serializable)
        } else {
          throw UnsupportedOperationException(SalesCartResponseV3::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("sellerId", this.sellerId)
        result.putString("sellerName", this.sellerName)
        result.putBoolean("isMerge", this.isMerge)
        result.putBoolean("showApplyOfferOnLastShipment", this.showApplyOfferOnLastShipment)
        result.putParcelableArray("invoiceProducts", this.invoiceProducts)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CartToMarketPlaceInvoice) return false
      if (this.salesCartResponse != other.salesCartResponse) return false
      if (this.sellerId != other.sellerId) return false
      if (this.sellerName != other.sellerName) return false
      if (this.isMerge != other.isMerge) return false
      if (this.showApplyOfferOnLastShipment != other.showApplyOfferOnLastShipment) return false
      if (!this.invoiceProducts.contentEquals(other.invoiceProducts)) return false
      return true
    }

    override fun hashCode(): Int {
      var result = salesCartResponse.hashCode()
      // An Int's hash is its own value, so it is added directly. Overflow wraps silently, which
      // changes only the hash value and never the result of equals.
      result = 31 * result + sellerId
      result = 31 * result + sellerName.hashCode()
      result = 31 * result + isMerge.hashCode()
      result = 31 * result + showApplyOfferOnLastShipment.hashCode()
      result = 31 * result + invoiceProducts.contentHashCode()
      return result
    }

    override fun toString(): String {
      return "ActionCartFragmentToMarketPlaceInvoiceFragment(salesCartResponse=$salesCartResponse, sellerId=$sellerId, sellerName=$sellerName, isMerge=$isMerge, showApplyOfferOnLastShipment=$showApplyOfferOnLastShipment, invoiceProducts=${invoiceProducts.contentToString()})"
    }
  }

  /**
   * Carries the supply chain and a price that is already text. totalPrice is never parsed here and
   * is passed through as given.
   */
  private class CartToMaxTicketSize(
    private val supplyChain: SupplyChain,
    private val totalPrice: String,
  ) : NavDirections {
    override val actionId: Int = R.id.cartToMaxTicketSize

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SupplyChain::class.java)) {
          result.putParcelable("supplyChain", this.supplyChain as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SupplyChain::class.java)) {
          result.putSerializable("supplyChain", this.supplyChain as Serializable)
        } else {
          throw UnsupportedOperationException(SupplyChain::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("totalPrice", this.totalPrice)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CartToMaxTicketSize) return false
      if (this.supplyChain != other.supplyChain) return false
      if (this.totalPrice != other.totalPrice) return false
      return true
    }

    /**
     * Example: a supplyChain hash of 2 and a totalPrice of "1" (String hash 49) give 31 * 2 + 49 =
     * 111.
     */
    override fun hashCode(): Int {
      var result = supplyChain.hashCode()
      result = 31 * result + totalPrice.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionCartFragmentToMaxTicketSizeBottomSheet(supplyChain=$supplyChain, totalPrice=$totalPrice)"
    }
  }

  /**
   * A single-argument request, so its Bundle holds only the sellerStatus entry.
   */
  private class CartToSellerCartStatus(
    private val sellerStatus: SellerCartStatusUIModel,
  ) : NavDirections {
    override val actionId: Int = R.id.cartToSellerCartStatus

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SellerCartStatusUIModel::class.java)) {
          result.putParcelable("sellerStatus", this.sellerStatus as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SellerCartStatusUIModel::class.java)) {
          result.putSerializable("sellerStatus", this.sellerStatus as Serializable)
        } else {
          throw UnsupportedOperationException(SellerCartStatusUIModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CartToSellerCartStatus) return false
      if (this.sellerStatus != other.sellerStatus) return false
      return true
    }

    /**
     * With one field, the hash is just that field's hash. The local var follows the same pattern
     * as the multi-field classes.
     */
    override fun hashCode(): Int {
      var result = sellerStatus.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionCartFragmentToSellerCartStatusBottomSheet(sellerStatus=$sellerStatus)"
    }
  }

  /**
   * Uses the action id seller_cart_to_validation, and its destination must read the key
   * sellerCartValidation.
   */
  private class SellerCartToValidation(
    private val sellerCartValidation: SellerValidationUIModel,
  ) : NavDirections {
    override val actionId: Int = R.id.seller_cart_to_validation

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SellerValidationUIModel::class.java)) {
          result.putParcelable("sellerCartValidation", this.sellerCartValidation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SellerValidationUIModel::class.java)) {
          result.putSerializable("sellerCartValidation",
              this.sellerCartValidation as Serializable)
        } else {
          throw UnsupportedOperationException(SellerValidationUIModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SellerCartToValidation) return false
      if (this.sellerCartValidation != other.sellerCartValidation) return false
      return true
    }

    override fun hashCode(): Int {
      var result = sellerCartValidation.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionSellerCartFragmentToCartValidation(sellerCartValidation=$sellerCartValidation)"
    }
  }

  /**
   * Because the companion is named, Java callers reach it as
   * CartFragmentDirections.DirectionsFactory. Kotlin callers write
   * CartFragmentDirections.toInvoiceV3(...) directly. Each method returns the NavDirections
   * interface, so the private classes stay hidden.
   */
  companion object DirectionsFactory {
    /**
     * Wraps the values without checking them. isMerge and showApplyOfferOnLastShipment are both
     * Boolean, so passing them in swapped order still compiles.
     */
    public fun toInvoiceV3(
      salesCartResponse: SalesCartResponseV3,
      isMerge: Boolean,
      showApplyOfferOnLastShipment: Boolean,
      invoiceProducts: Array<InvoiceProductsRequest>,
    ): NavDirections = CartToInvoiceV3(salesCartResponse,
        isMerge, showApplyOfferOnLastShipment, invoiceProducts)

    /**
     * Takes the same arguments as toInvoiceV3, with sellerId and sellerName inserted after the
     * response. The two Booleans follow in the same order as before.
     */
    public fun toMarketPlaceInvoice(
      salesCartResponse: SalesCartResponseV3,
      sellerId: Int,
      sellerName: String,
      isMerge: Boolean,
      showApplyOfferOnLastShipment: Boolean,
      invoiceProducts: Array<InvoiceProductsRequest>,
    ): NavDirections = CartToMarketPlaceInvoice(salesCartResponse, sellerId, sellerName,
        isMerge, showApplyOfferOnLastShipment, invoiceProducts)

    /**
     * totalPrice is not validated here, and the string reaches the destination unchanged under the
     * key totalPrice.
     */
    public fun toMaxTicketSizeBottomSheet(supplyChain: SupplyChain, totalPrice: String):
        NavDirections = CartToMaxTicketSize(supplyChain, totalPrice)

    /**
     * Returns a request whose Bundle contains only sellerStatus.
     */
    public fun toSellerCartStatusBottomSheet(sellerStatus: SellerCartStatusUIModel):
        NavDirections = CartToSellerCartStatus(sellerStatus)

    /**
     * Returns a request whose Bundle contains only sellerCartValidation, sent through the
     * seller_cart_to_validation action.
     */
    public fun toCartValidation(sellerCartValidation: SellerValidationUIModel): NavDirections =
        SellerCartToValidation(sellerCartValidation)
  }
}
