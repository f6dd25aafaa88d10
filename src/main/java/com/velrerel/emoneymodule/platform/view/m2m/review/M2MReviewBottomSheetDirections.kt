/*
 * Builds the navigation actions that leave the M2M review sheet: to PIN creation, to PIN
 * verification and to the NormeTec page. Callers use only the companion factories, which return a
 * NavDirections. Its actionId picks the destination, and its arguments getter packs the fields
 * into a fresh Bundle each time it is read. The private constructor keeps the outer class from
 * being instantiated, and the private data classes expose their fields only through that Bundle.
 */
package com.velrerel.emoneymodule.platform.view.m2m.review

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import java.io.Serializable

abstract class M2MReviewBottomSheetDirections private constructor() {
    private data class ActionM2mReviewBottomSheetToCreatePinFragment(
            private val operation: PinOperation
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionToCreatePin

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The PinOperation type is tested at runtime with Parcelable first, so a type that
                // is both is stored as a Parcelable. Neither branch matching throws, so a bundle
                // is never returned without "operation".
                if (Parcelable::class.java.isAssignableFrom(PinOperation::class.java)) {
                    result.putParcelable("operation", this.operation as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PinOperation::class.java)) {
                    result.putSerializable("operation", this.operation as Serializable)
                } else {
                    throw UnsupportedOperationException(PinOperation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionM2mReviewBottomSheetToVerifyPinCodeDialog(
            private val operation: PinOperation,
            private val isBottomSheet: Boolean,
            private val description: String?
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionToVerifyPinCode

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Unlike the create-PIN action, this chain has no else. If PinOperation were
                // neither Parcelable nor Serializable, "operation" would simply be left out of the
                // Bundle.
                if (Parcelable::class.java.isAssignableFrom(PinOperation::class.java)) {
                    result.putParcelable("operation", this.operation as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PinOperation::class.java)) {
                    result.putSerializable("operation", this.operation as Serializable)
                }
                result.putBoolean("isBottomSheet", this.isBottomSheet)
                // description may be null; putString stores the null under the key, so the key is
                // always present.
                result.putString("description", this.description)
                return result
            }
    }

    private data class ActionM2mReviewBottomSheetToNormeTecPageFragment(
        private val source: String,
        private val normeTecPageData: NormeTecPageData?,
        private val cashInId: Long
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionToNormeTecPage

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // normeTecPageData is nullable, so the cast is to a nullable Parcelable or
                // Serializable, and a null value is stored under the key rather than skipped.
                if (Parcelable::class.java.isAssignableFrom(NormeTecPageData::class.java)) {
                    result.putParcelable("normeTecPageData", this.normeTecPageData as
                            Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(NormeTecPageData::class.java)) {
                    result.putSerializable("normeTecPageData", this.normeTecPageData as
                            Serializable?)
                }
                // cashInId defaults to 0 in the factory, so the destination receives 0 rather than
                // a missing key.
                result.putLong("cashInId", this.cashInId)
                result.putString("source", this.source)
                return result
            }
    }

    companion object {
        fun actionToCreatePin(operation: PinOperation): NavDirections =
                ActionM2mReviewBottomSheetToCreatePinFragment(operation)

        /**
         * The defaults let the sheet call actionToVerifyPinCode() with no arguments: main-flow
         * verification, shown as a bottom sheet, with no description.
         */
        fun actionToVerifyPinCode(
            operation: PinOperation = PinOperation.VERIFY_MAIN_FLOW,
            isBottomSheet: Boolean = true,
            description: String? = null
        ): NavDirections =
                ActionM2mReviewBottomSheetToVerifyPinCodeDialog(operation, isBottomSheet, description)

        /**
         * Only source is required. For example, actionToNormeTecPage("x") yields a Bundle with
         * source "x", cashInId 0 and normeTecPageData null.
         */
        fun actionToNormeTecPage(
            source: String,
            normeTecPageData: NormeTecPageData? = null,
            cashInId: Long = 0
        ): NavDirections =
                ActionM2mReviewBottomSheetToNormeTecPageFragment(source, normeTecPageData, cashInId)
    }
}
