/*
 * Builds NavDirections objects for the navigation actions named in ResourceIds: each factory
 * function in the companion wraps its arguments in a private class that pairs one fixed action ID
 * with a Bundle of named arguments. The navigation caller reads actionId and arguments from the
 * returned object, and the Bundle is rebuilt on each read of arguments, so the objects keep only
 * their constructor values. Every directions class defines equals and hashCode over all of its
 * constructor values, comparing arrays by content, so directions built from equal inputs are
 * equal. The classes share no state and need no call order.
 */
package com.velrerel.emoneymodule.platform.view.workflowresult

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.response.BulkIndividualTransaction
import java.io.Serializable

/**
 * Создание направлений для перехода
 */
abstract class WorkflowResultDirections private constructor() {
    /**
     * The enclosing class is abstract with a private constructor, so callers use only these
     * factory functions, which return the NavDirections interface and keep the concrete classes
     * private.
     */
    companion object DirectionsFactory {
        
        /**
         * Both reprint dialogs store the same ReceiptAction under the key receipt_action and
         * differ only in their action ID.
         */
        fun reprintWarningDialog(
            receiptAction: ReceiptAction,
        ): NavDirections = ReprintWarningDialogDirections(receiptAction)

        
        fun reprintBlockDialog(
            receiptAction: ReceiptAction,
        ): NavDirections = ReprintBlockDialogDirections(receiptAction)

        /**
         * Stores the transactions under the key transactions; unlike bulkIndividualTransactions,
         * it adds no service title.
         */
        fun bulkPrintAll(
            transactions: Array<BulkIndividualTransaction>,
        ): NavDirections = BulkPrintAllDirections(transactions)

        fun bulkIndividualTransactions(
            transactions: Array<BulkIndividualTransaction>,
            serviceTitle: String,
        ): NavDirections = BulkIndividualTransactionsDirections(transactions, serviceTitle)


        /**
         * source is non-null here, while digitalReceiptViewDialog accepts a null source.
         */
        fun miteDexDetails(source: String): NavDirections = MiteDexDetailsDirections(source)

        
        fun digitalReceiptViewDialog(
            digitalReceiptUri: Uri,
            dalreRoId: Int,
            source: String?,
        ): NavDirections = DigitalReceiptViewDialogDirections(digitalReceiptUri,
                dalreRoId, source)
    }

    private class MiteDexDetailsDirections(
        private val source: String,
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionWorkflowFinalPageFragmentToMiteDexDetailsFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is created on every access, so changes made to a returned Bundle do
                // not affect later reads.
                val result = Bundle()
                result.putString("source", this.source)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MiteDexDetailsDirections) return false

            if (source != other.source) return false

            return true
        }

        override fun hashCode(): Int {
            // With a single field, the hash is the hash of source itself, which matches the
            // equality test on source alone.
            var result = source.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionWorkflowFinalPageFragmentToMiteDexDetailsFragment(source=$source)"
        }
    }

    private class DigitalReceiptViewDialogDirections(
        private val digitalReceiptUri: Uri,

        private val dalreRoId: Int,

        private val source: String?,
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionWorkflowFinalPageFragmentToDigitalReceiptViewDialog

        @Suppress("CHECKRESULT")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // android.net.Uri implements Parcelable, so this first branch is the one taken and
                // the Uri is stored with putParcelable. The check runs on the class at runtime,
                // not on the value.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                    result.putParcelable("digital_receipt_uri", this.digitalReceiptUri as
                            Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    result.putSerializable("digital_receipt_uri", this.digitalReceiptUri as
                            Serializable)
                } else {
                    // The exception is raised from the arguments getter, so it would surface when
                    // navigation reads the arguments, not when the directions object is created.
                    throw UnsupportedOperationException(Uri::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // dalreRoId is stored under the key selling_scheme_id, not under its own name, so
                // the receiving screen must read that key.
                result.putInt("selling_scheme_id", this.dalreRoId)
                // A null source is stored as a null value under the key source, so the key is
                // present either way.
                result.putString("source", this.source)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DigitalReceiptViewDialogDirections) return false

            if (digitalReceiptUri != other.digitalReceiptUri) return false
            if (dalreRoId != other.dalreRoId) return false
            if (source != other.source) return false

            return true
        }

        override fun hashCode(): Int {
            var result = digitalReceiptUri.hashCode()
            // Each field is folded in with the multiplier 31, so field order affects the result.
            // For example, a Uri hash of 10 and a dalreRoId of 2 give 31 * 10 + 2 = 312.
            result = 31 * result + dalreRoId
            // A null source adds 0. For example, with the 312 from above and a null source, the
            // result is 31 * 312 + 0 = 9672.
            result = 31 * result + (source?.hashCode() ?: 0)
            return result
        }

        override fun toString():
                String {
            return "ActionWorkflowFinalPageFragmentToDigitalReceiptViewDialog(digitalReceiptUri=$digitalReceiptUri, dalreRoId=$dalreRoId, source=$source)"
        }
    }

    private class BulkIndividualTransactionsDirections(
        private val transactions: Array<BulkIndividualTransaction>,

        private val serviceTitle: String,
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionWorkflowFinalPageFragmentToBulkIndividualTransactionsFragment

        @Suppress("CHECKRESULT")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // putParcelableArray accepts this array only because BulkIndividualTransaction is
                // a Parcelable type. The transactions are read back from the key transactions.
                result.putParcelableArray("transactions", this.transactions)
                result.putString("service_title", this.serviceTitle)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BulkIndividualTransactionsDirections) return false

            // Arrays are compared by content here
            if (!transactions.contentEquals(other.transactions)) return false
            if (serviceTitle != other.serviceTitle) return false

            return true
        }

        override fun hashCode(): Int {
            // contentHashCode agrees with the contentEquals test, so two separate arrays with
            // equal elements give the same hash. An empty array has a content hash of 1.
            var result = transactions.contentHashCode()
            result = 31 * result + serviceTitle.hashCode()
            return result
        }

        override fun toString(): String {
            // contentToString lists the elements, because an array's own toString shows only its
            // type and identity hash.
            return "ActionWorkflowFinalPageFragmentToBulkIndividualTransactionsFragment(transactions=${transactions.contentToString()}, serviceTitle=$serviceTitle)"
        }
    }

    /**
     * Takes the same transactions argument as BulkIndividualTransactionsDirections, but without a
     * title and with its own action ID.
     */
    private class BulkPrintAllDirections(
        private val transactions: Array<BulkIndividualTransaction>,
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionWorkflowFinalPageFragmentToBulkPrintAllFragment

        @Suppress("CHECKRESULT")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putParcelableArray("transactions", this.transactions)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BulkPrintAllDirections) return false

            // Arrays are compared by content here
            if (!transactions.contentEquals(other.transactions)) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash is the content hash alone, which is consistent with equals comparing only
            // the array.
            var result = transactions.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "ActionWorkflowFinalPageFragmentToBulkPrintAllFragment(transactions=${transactions.contentToString()})"
        }
    }

    private class ReprintBlockDialogDirections(
        private val receiptAction: ReceiptAction,
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionWorkflowFinalPageFragmentToReprintBlockDialog

        @Suppress("CHECKRESULT")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Which branch runs depends on whether ReceiptAction implements Parcelable or
                // Serializable. Parcelable is checked first, so a type that implements both is
                // stored with putParcelable, and an enum that is not Parcelable takes the
                // Serializable branch, since enums are Serializable.
                if (Parcelable::class.java.isAssignableFrom(ReceiptAction::class.java)) {
                    result.putParcelable("receipt_action", this.receiptAction as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ReceiptAction::class.java)) {
                    result.putSerializable("receipt_action", this.receiptAction as
                            Serializable)
                } else {
                    // As in DigitalReceiptViewDialogDirections, this exception is raised only when
                    // arguments is read.
                    throw UnsupportedOperationException(ReceiptAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReprintBlockDialogDirections) return false

            // Equality, and the hash below, rest on ReceiptAction's own equals and hashCode.
            if (receiptAction != other.receiptAction) return false

            return true
        }

        override fun hashCode(): Int {
            var result = receiptAction.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionWorkflowFinalPageFragmentToReprintBlockDialog(receiptAction=$receiptAction)"
        }
    }

    /**
     * Same argument layout as ReprintBlockDialogDirections, with the key receipt_action. Only the
     * action ID and the toString label differ, and because equals checks the class, the two are
     * never equal even for the same receiptAction.
     */
    private class ReprintWarningDialogDirections(
        private val receiptAction: ReceiptAction,
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionWorkflowFinalPageFragmentToReprintWarningDialog

        @Suppress("CHECKRESULT")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ReceiptAction::class.java)) {
                    result.putParcelable("receipt_action", this.receiptAction as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ReceiptAction::class.java)) {
                    result.putSerializable("receipt_action", this.receiptAction as
                            Serializable)
                } else {
                    throw UnsupportedOperationException(ReceiptAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReprintWarningDialogDirections) return false

            if (receiptAction != other.receiptAction) return false

            return true
        }

        override fun hashCode(): Int {
            var result = receiptAction.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionWorkflowFinalPageFragmentToReprintWarningDialog(receiptAction=$receiptAction)"
        }
    }
}
