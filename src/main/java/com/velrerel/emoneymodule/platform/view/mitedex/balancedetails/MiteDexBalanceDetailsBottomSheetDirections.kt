/*
 * Builds the navigation actions that lead from the balance details bottom sheet to either the
 * collection dates bottom sheet or the digital wallet numbers screen. Callers use the two
 * companion functions, which return the private action classes typed only as NavDirections. Each
 * action pairs a fixed action id with an arguments getter that packs its fields into a Bundle
 * under the keys the destination reads, and it defines equality from those same fields.
 */
package com.velrerel.emoneymodule.platform.view.mitedex.balancedetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.response.CollectionDate
import com.velrerel.emoneymodule.core.domain.cashrequest.model.DigitalWalletEligibility
import java.io.Serializable

class MiteDexBalanceDetailsBottomSheetDirections private constructor() {
    /**
     * equals, hashCode and toString are written out by hand because the data class defaults would
     * compare the collectionDates array by reference.
     */
    private data class ActionToMiteDexCollectionDatesBottomSheet(
        val currency: String,
        val selectedCollectionDate: String?,
        val selectedCollectionOptionDate: String?,
        val collectionDates: Array<CollectionDate>,
        val collectionOrderId: Int,
        val cashInType: String
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_miteDexBalanceDetailsBottomSheet_to_miteDexCollectionDatesBottomSheet

        /**
         * A new Bundle is built on every access, so changes made to a returned Bundle never reach
         * this action or later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("currency", currency)
                // The two selected dates may be null, and putString stores that null under its key
                // rather than leaving the key out.
                result.putString("selectedCollectionDate", selectedCollectionDate)
                result.putString("selectedCollectionOptionDate", selectedCollectionOptionDate)
                // The array is stored as a Parcelable array, so CollectionDate has to be
                // Parcelable for this call to accept it.
                result.putParcelableArray("collectionDates", collectionDates)
                result.putInt("collectionOrderId", collectionOrderId)
                result.putString("cashInType", cashInType)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The runtime classes must match before the smart cast below.
            if (other == null || this::class != other::class) return false

            other as ActionToMiteDexCollectionDatesBottomSheet

            if (currency != other.currency) return false
            if (selectedCollectionDate != other.selectedCollectionDate) return false
            if (selectedCollectionOptionDate != other.selectedCollectionOptionDate) return false
            // Arrays compare by content here, as hashCode does, so two copies with equal contents
            // are equal.
            if (!collectionDates.contentEquals(other.collectionDates)) return false
            if (collectionOrderId != other.collectionOrderId) return false
            if (cashInType != other.cashInType) return false

            return true
        }

        /**
         * Fields are combined in declaration order with the usual 31 multiplier. Null dates add 0,
         * and the array adds its content hash, which matches equals.
         */
        override fun hashCode(): Int {
            var result = currency.hashCode()
            result = 31 * result + (selectedCollectionDate?.hashCode() ?: 0)
            result = 31 * result + (selectedCollectionOptionDate?.hashCode() ?: 0)
            result = 31 * result + collectionDates.contentHashCode()
            result = 31 * result + collectionOrderId
            result = 31 * result + cashInType.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionMiteDexBalanceDetailsBottomSheetToMiteDexCollectionDatesBottomSheet(currency=${currency}, selectedCollectionDate=${selectedCollectionDate}, selectedCollectionOptionDate=${selectedCollectionOptionDate}, collectionDates=${collectionDates.contentToString()}, collectionOrderId=${collectionOrderId}, cashInType=${cashInType})"
        }
    }

    /**
     * Carries one eligibility result to the digital wallet numbers screen under the key
     * check_eligibility_response.
     */
    private data class ActionToDigitalWalletNumbersFragment(
        val checkEligibilityResponse: DigitalWalletEligibility
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_miteDexBalanceDetailsBottomSheet_to_digitalWalletNumbersFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This type check runs on every read. Parcelable is tried first, then
                // Serializable, and a type that is neither throws UnsupportedOperationException
                // when arguments is read, not when the action is created.
                if (Parcelable::class.java.isAssignableFrom(DigitalWalletEligibility::class.java)) {
                    result.putParcelable("check_eligibility_response", this.checkEligibilityResponse as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DigitalWalletEligibility::class.java)) {
                    result.putSerializable("check_eligibility_response", this.checkEligibilityResponse as Serializable)
                } else {
                    throw UnsupportedOperationException(DigitalWalletEligibility::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        /**
         * equals and hashCode rely entirely on DigitalWalletEligibility, so two actions match
         * exactly when their eligibility results do.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as ActionToDigitalWalletNumbersFragment

            if (checkEligibilityResponse != other.checkEligibilityResponse) return false

            return true
        }

        override fun hashCode(): Int {
            return checkEligibilityResponse.hashCode()
        }

        override fun toString(): String {
            return "ActionMiteDexBalanceDetailsBottomSheetToDigitalWalletNumbersFragment(checkEligibilityResponse=$checkEligibilityResponse)"
        }
    }

    companion object {
        /**
         * The result is only packed into a Bundle later, when arguments is read.
         */
        fun actionToDigitalWalletNumbers(checkEligibilityResponse: DigitalWalletEligibility): NavDirections =
            ActionToDigitalWalletNumbersFragment(checkEligibilityResponse)

        /**
         * collectionDates is passed through without a copy, so later changes to that array show up
         * in the action's arguments, equals and hashCode.
         */
        fun actionToMiteDexCollectionDates(
            currency: String,
            selectedCollectionDate: String?,
            selectedCollectionOptionDate: String?,
            collectionDates: Array<CollectionDate>,
            collectionOrderId: Int,
            cashInType: String
        ): NavDirections =
            ActionToMiteDexCollectionDatesBottomSheet(
                currency,
                selectedCollectionDate,
                selectedCollectionOptionDate,
                collectionDates,
                collectionOrderId,
                cashInType
            )
    }
}
