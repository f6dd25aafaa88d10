/*
 * Builds the navigation action that leads from the cash-out screen to the workflow final page.
 * newAction is the only way to get one, because the action class is private. The action holds a
 * transaction details object, an optional DalreRo and an optional navigation source. Its arguments
 * Bundle is built again each time it is read.
 */
package com.velrerel.emoneymodule.platform.view.cashtransferwallet

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import app.ids.ResourceIds
import java.io.Serializable

abstract class CashInFragmentDirections private constructor() {
    companion object {
        /**
         * Both nullable arguments are stored unchecked. A null value only shows up as a null entry
         * in the Bundle.
         */
        fun newAction(
            transactionDetails: TransactionDetails,
            dalreRo: DalreRo?,
            navSource: String?
        ): NavDirections {
            return CashInToWorkflowFinalPageAction(transactionDetails, dalreRo, navSource)
        }
    }

    private class CashInToWorkflowFinalPageAction(
        private val transactionDetails: TransactionDetails,
        private val dalreRo: DalreRo?,
        private val navSource: String?
    ) : NavDirections {
        /**
         * The id comes from ResourceIds. It matches this action to its destination in the
         * navigation graph.
         */
        override val actionId: Int = ResourceIds.actionCashInToWorkflowFinalPage
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type checks look at the declared class, not at the object, so every call
                // takes the same branch. If TransactionDetails is neither Parcelable nor
                // Serializable, every read of arguments throws.
                if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                    result.putParcelable("transactionDetails", transactionDetails as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                    result.putSerializable("transactionDetails", transactionDetails as Serializable)
                } else {
                    throw UnsupportedOperationException(TransactionDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // DalreRo goes under the key "selling_scheme" rather than its own name. The
                // destination has to read it back under that key.
                if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    // A null dalreRo is stored as a null value under the key, not left out.
                    result.putParcelable("selling_scheme", dalreRo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    result.putSerializable("selling_scheme", dalreRo as Serializable?)
                } else {
                    throw UnsupportedOperationException(DalreRo::class.java!!.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null navSource is stored as a null string under "nav_source".
                result.putString("nav_source", navSource)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The classes must match exactly. An instance of any other NavDirections class is
            // never equal, even with the same arguments.
            if (javaClass != other?.javaClass) return false
            other as CashInToWorkflowFinalPageAction
            if (transactionDetails != other.transactionDetails) return false
            if (dalreRo != other.dalreRo) return false
            if (navSource != other.navSource) return false
            return true
        }

        /**
         * Null fields add 0. With transactionDetails hashing to 1 and both other fields null, the
         * result is 31 * (31 * 1 + 0) + 0 = 961.
         */
        override fun hashCode(): Int {
            var result = transactionDetails.hashCode()
            result = 31 * result + (dalreRo?.hashCode() ?: 0)
            result = 31 * result + (navSource?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionTransferWalletCashInFragmentToWorkflowFinalPageFragment(" +
                    "transactionDetails=$transactionDetails, " +
                    "dalreRo=$dalreRo, " +
                    "navSource=$navSource)"
        }
    }
}
