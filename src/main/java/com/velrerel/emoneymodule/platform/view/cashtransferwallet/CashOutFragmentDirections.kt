/*
 * Builds the navigation action that leads from the cash-out screen to the workflow final page.
 * newAction is the only entry point, and it returns a private action class as NavDirections. The
 * action's Bundle carries the transaction details, a nullable DalreRo and a nullable navigation
 * source under fixed keys. The Bundle is built again on each read of arguments.
 */
package com.velrerel.emoneymodule.platform.view.cashtransferwallet

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import app.ids.ResourceIds
import java.io.Serializable

abstract class CashOutFragmentDirections private constructor() {
    companion object {
        /**
         * Nothing is checked here. Any problem with the argument types only shows up when
         * arguments is read.
         */
        fun newAction(
            transactionDetails: TransactionDetails,
            dalreRo: DalreRo?,
            navSource: String?
        ): NavDirections {
            return CashOutToWorkflowFinalPageAction(transactionDetails, dalreRo, navSource)
        }
    }

    private class CashOutToWorkflowFinalPageAction(
        private val transactionDetails: TransactionDetails,
        private val dalreRo: DalreRo?,
        private val navSource: String?
    ) : NavDirections {
        /**
         * Navigation uses this id from ResourceIds to find the cash-out transition in the graph.
         */
        override val actionId: Int = ResourceIds.actionCashOutToWorkflowFinalPage
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch is chosen from the static classes, so it is the same for every
                // instance. A TransactionDetails type that is neither Parcelable nor Serializable
                // makes every arguments read throw UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                    result.putParcelable("transactionDetails", transactionDetails as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                    result.putSerializable("transactionDetails", transactionDetails as Serializable)
                } else {
                    throw UnsupportedOperationException(TransactionDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The DalreRo key is "selling_scheme", so the receiving screen must read that key
                // and not "dalreRo".
                if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    // A null dalreRo is stored as a null value under the key.
                    result.putParcelable("selling_scheme", dalreRo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    result.putSerializable("selling_scheme", dalreRo as Serializable?)
                } else {
                    throw UnsupportedOperationException(DalreRo::class.java!!.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // navSource is written even when null, so the "nav_source" key is always present.
                result.putString("nav_source", navSource)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass means only another cash-out action with equal fields counts as
            // equal.
            if (javaClass != other?.javaClass) return false
            other as CashOutToWorkflowFinalPageAction
            if (transactionDetails != other.transactionDetails) return false
            if (dalreRo != other.dalreRo) return false
            if (navSource != other.navSource) return false
            return true
        }

        /**
         * Each field is folded in with factor 31, and null counts as 0. For example, a
         * transactionDetails hash of 2 with the other fields null gives 31 * 62 = 1922.
         */
        override fun hashCode(): Int {
            var result = transactionDetails.hashCode()
            result = 31 * result + (dalreRo?.hashCode() ?: 0)
            result = 31 * result + (navSource?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionTransferWalletCashOutFragmentToWorkflowFinalPageFragment(" +
                    "transactionDetails=$transactionDetails, " +
                    "dalreRo=$dalreRo, " +
                    "navSource=$navSource)"
        }
    }
}
