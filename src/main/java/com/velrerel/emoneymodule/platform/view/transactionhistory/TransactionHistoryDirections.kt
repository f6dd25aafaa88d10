/*
 * Builds the navigation requests that the transaction history screen hands to the Navigation
 * component, one for each outgoing destination. Callers use only the companion factories, which
 * wrap their arguments in private data classes implementing NavDirections. Each class pairs a
 * fixed action id from ResourceIds with an arguments getter that packs its fields into a new
 * Bundle under string keys. Those keys are the contract with the destination screen, so renaming
 * one here without changing the reader leaves the destination without that value. Object fields go
 * in as Parcelable or Serializable, chosen by a class check at the moment the Bundle is built.
 */
package com.velrerel.emoneymodule.platform.view.transactionhistory

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiDataModel
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiItemDataModel
import java.io.Serializable

/**
 * Being abstract with a private constructor, this type cannot be instantiated and serves only as a
 * holder for its companion factories and nested action classes.
 */
abstract class TransactionHistoryDirections private constructor() {
  /**
   * Only source is required; the page data and cash-in id fall back to null and 0.
   */
  private data class ToNormeTecPageAction(
    public val source: String,
    public val normeTecPageData: NormeTecPageData? = null,
    public val cashInId: Long = 0,
  ) : NavDirections {
    override public val actionId: Int =
        ResourceIds.actionTransactionHistoryFragmentToNormeTecPageFragment

    /**
     * Rebuilt on every read, so each access returns a fresh Bundle that reflects the current field
     * values.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is on the declared class, not the value, so a null normeTecPageData still
        // takes the Parcelable branch and is written as a null entry. If the class is neither
        // Parcelable nor Serializable, there is no else branch, and the key is left out without
        // raising an error.
        if (Parcelable::class.java.isAssignableFrom(NormeTecPageData::class.java)) {
          result.putParcelable("normeTecPageData", this.normeTecPageData as
              Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(NormeTecPageData::class.java)) {
          result.putSerializable("normeTecPageData", this.normeTecPageData as
              Serializable?)
        }
        // Written even when left at its default, so a destination reading cashInId gets 0 when no
        // id was passed.
        result.putLong("cashInId", this.cashInId)
        result.putString("source", this.source)
        return result
      }

    override fun toString(): String =
        "ActionTransactionHistoryFragmentToNormeTecPageFragment(source=$source, normeTecPageData=$normeTecPageData, cashInId=$cashInId)"
  }

  /**
   * Carries one non-null cash-in response to the details screen as its only argument.
   */
  private data class ToCashInTransactionDetailsAction(
    public val cashInDetails: CashInDetailsResponse,
  ) : NavDirections {
    override public val actionId: Int =
        ResourceIds.actionTransactionHistoryFragmentToCashInTransactionDetailsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CashInDetailsResponse::class.java)) {
          result.putParcelable("cashInDetails", this.cashInDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CashInDetailsResponse::class.java)) {
          result.putSerializable("cashInDetails", this.cashInDetails as Serializable)
        } else {
          // Because cashInDetails is required, a type that cannot go in a Bundle is a hard
          // failure. It is raised when the arguments are read, not when the action is created.
          throw UnsupportedOperationException(CashInDetailsResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun toString(): String =
        "ActionTransactionHistoryFragmentToCashInTransactionDetailsFragment(cashInDetails=$cashInDetails)"
  }

  /**
   * Sends a credit response plus two optional strings. The response goes under the snake_case key
   * credit_details while the strings use camelCase keys, so each key must match the destination's
   * spelling exactly.
   */
  private data class ToCreditFinalPageAction(
    public val creditDetails: CreditTransactionDetailsResponse,
    public val paymentMethod: String? = null,
    public val source: String? = null,
  ) : NavDirections {
    override public val actionId: Int =
        ResourceIds.actionTransactionHistoryFragmentToCreditFinalPageFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CreditTransactionDetailsResponse::class.java)) {
          result.putParcelable("credit_details", this.creditDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CreditTransactionDetailsResponse::class.java)) {
          result.putSerializable("credit_details", this.creditDetails as Serializable)
        } else {
          throw UnsupportedOperationException(CreditTransactionDetailsResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null paymentMethod or source is stored as a null String entry, so the key exists even
        // when no value was given.
        result.putString("paymentMethod", this.paymentMethod)
        result.putString("source", this.source)
        return result
      }

    override fun toString(): String =
        "ActionTransactionHistoryFragmentToCreditFinalPageFragment(creditDetails=$creditDetails, paymentMethod=$paymentMethod, source=$source)"
  }

  /**
   * Opens the date filter bottom sheet with the selectable dates and two flags that govern how the
   * selection may change there.
   */
  private data class ToDateFilterBottomSheetAction(
    public val dateList: Array<FilterUiItemDataModel>,
    public val source: String,
    public val allowUnselectAll: Boolean,
    public val mandatorySelectionMode: Boolean,
  ) : NavDirections {
    override public val actionId: Int =
        ResourceIds.actionTransactionHistoryFragmentToDateFilterBottomSheet

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // putParcelableArray accepts this array directly because its element type is Parcelable,
        // so no class check is needed as it is for the single-object fields.
        result.putParcelableArray("date_list", this.dateList)
        result.putString("source", this.source)
        result.putBoolean("allow_unselect_all", this.allowUnselectAll)
        result.putBoolean("mandatory_selection_mode", this.mandatorySelectionMode)
        return result
      }

    /**
     * contentToString prints each element. As a data class with an array property, equality and
     * hash still go by the array instance, so two actions holding equal but separate arrays are
     * not equal.
     */
    override fun toString(): String =
        "ActionTransactionHistoryFragmentToDateFilterBottomSheet(dateList=${dateList.contentToString()}, source=$source, allowUnselectAll=$allowUnselectAll, mandatorySelectionMode=$mandatorySelectionMode)"
  }

  /**
   * Opens the services filter with its groups and a scroll position to restore there.
   */
  private data class ToServicesFilterAction(
    public val filterData: Array<FilterUiDataModel>,
    public val source: String,
    public val scrollPos: Int,
  ) : NavDirections {
    override public val actionId: Int = ResourceIds.actionTransactionHistoryFragmentToServicesFilter

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putParcelableArray("filter_data", this.filterData)
        // scrollPos is passed on as given; no range check is made here, so the destination
        // receives whatever index the caller supplied.
        result.putInt("scroll_pos", this.scrollPos)
        result.putString("source", this.source)
        return result
      }

    override fun toString(): String =
        "ActionTransactionHistoryFragmentToServicesFilter(filterData=${filterData.contentToString()}, source=$source, scrollPos=$scrollPos)"
  }

  /**
   * Carries the result of an upgrade-wallet payment. Only cashInId and paidOutStandingAmount are
   * non-null; the other fields may be null.
   */
  private data class ToUpgWalletFinalPageAction(
    public val cashInId: Long,
    public val source: String?,
    public val cashinDetails: CashInDetailsResponse?,
    public val paidOutStandingAmount: Float,
    public val currency: String?,
  ) : NavDirections {
    override public val actionId: Int =
        ResourceIds.actionTransactionHistoryFragmentToUpgWalletFinalPageFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // As with the NormeTec page data, a null cashinDetails is stored as a null entry. A type
        // that is neither Parcelable nor Serializable simply leaves cashin_details out.
        if (Parcelable::class.java.isAssignableFrom(CashInDetailsResponse::class.java)) {
          result.putParcelable("cashin_details", this.cashinDetails as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CashInDetailsResponse::class.java)) {
          result.putSerializable("cashin_details", this.cashinDetails as Serializable?)
        }
        // Stored as a Float, so the destination must read it with getFloat. A Bundle read of
        // another numeric type on this key returns that call's default instead of this value.
        result.putFloat("paidOutStandingAmount", this.paidOutStandingAmount)
        result.putString("currency", this.currency)
        result.putLong("cashInId", this.cashInId)
        result.putString("source", this.source)
        return result
      }

    override fun toString(): String =
        "ActionTransactionHistoryFragmentToUpgWalletFinalPageFragment(cashInId=$cashInId, source=$source, cashinDetails=$cashinDetails, paidOutStandingAmount=$paidOutStandingAmount, currency=$currency)"
  }

  /**
   * The transaction details are required, while the dalreRo value, stored under selling_scheme,
   * and the navigation source may be null.
   */
  private data class ToWorkflowFinalPageAction(
    public val transactionDetails: TransactionDetails,
    public val dalreRo: DalreRo?,
    public val navSource: String?,
  ) : NavDirections {
    override public val actionId: Int =
        ResourceIds.actionTransactionHistoryFragmentToWorkflowFinalPageFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Reading arguments throws if TransactionDetails fits neither interface. The failure then
        // surfaces when navigation reads the Bundle, before any later key is written.
        if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
          result.putParcelable("transactionDetails", this.transactionDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
          result.putSerializable("transactionDetails", this.transactionDetails as Serializable)
        } else {
          throw UnsupportedOperationException(TransactionDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Although dalreRo may be null, this branch still throws if the type supports
        // neither interface. The check is on the class, not the value.
        if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
          // A null dalreRo is written as a null entry under the key.
          result.putParcelable("selling_scheme", this.dalreRo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
          result.putSerializable("selling_scheme", this.dalreRo as Serializable?)
        } else {
          throw UnsupportedOperationException(DalreRo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Keyed nav_source, unlike the source key used by the other actions, so destinations
        // reached from here read a different name.
        result.putString("nav_source", this.navSource)
        return result
      }

    override fun toString(): String =
        "ActionTransactionHistoryFragmentToWorkflowFinalPageFragment(transactionDetails=$transactionDetails, dalreRo=$dalreRo, navSource=$navSource)"
  }

  public companion object {
    /**
     * Navigates with the action id alone and an empty argument set, for routes that take no data.
     */
    public fun actionOnly(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.actionOnlyFromTransactionHistory)

    /** The aggregate (daily) report, over the history. */
    public fun toHistoryRoot(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.actionTransactionHistoryFragmentToAggregateFragment)

    /**
     * The defaults mirror those of the action class. For example, toNormeTecPage("x") yields a
     * Bundle with source x, cashInId 0 and, when the type supports it, a null page data entry.
     */
    public fun toNormeTecPage(
      source: String,
      normeTecPageData: NormeTecPageData? = null,
      cashInId: Long = 0,
    ): NavDirections = ToNormeTecPageAction(source, normeTecPageData, cashInId)

    public fun toCashInTransactionDetails(cashInDetails: CashInDetailsResponse): NavDirections =
        ToCashInTransactionDetailsAction(cashInDetails)

    public fun toCreditFinalPage(
      creditDetails: CreditTransactionDetailsResponse,
      paymentMethod: String? = null,
      source: String? = null,
    ): NavDirections = ToCreditFinalPageAction(creditDetails, paymentMethod, source)

    public fun toDateFilterBottomSheet(
      dateList: Array<FilterUiItemDataModel>,
      source: String,
      allowUnselectAll: Boolean,
      mandatorySelectionMode: Boolean,
    ): NavDirections = ToDateFilterBottomSheetAction(dateList, source, allowUnselectAll,
        mandatorySelectionMode)

    public fun toServicesFilter(
      filterData: Array<FilterUiDataModel>,
      source: String,
      scrollPos: Int,
    ): NavDirections = ToServicesFilterAction(filterData, source, scrollPos)

    /**
     * None of these parameters has a default, so callers must pass every value explicitly,
     * including nulls.
     */
    public fun toUpgWalletFinalPage(
      cashInId: Long,
      source: String?,
      cashinDetails: CashInDetailsResponse?,
      paidOutStandingAmount: Float,
      currency: String?,
    ): NavDirections = ToUpgWalletFinalPageAction(cashInId, source, cashinDetails,
        paidOutStandingAmount, currency)

    /**
     * Returns the action without checking its types; an unsupported type is only detected later,
     * when its arguments getter runs.
     */
    public fun toWorkflowFinalPage(
      transactionDetails: TransactionDetails,
      dalreRo: DalreRo?,
      navSource: String?,
    ): NavDirections = ToWorkflowFinalPageAction(transactionDetails, dalreRo, navSource)
  }
}
