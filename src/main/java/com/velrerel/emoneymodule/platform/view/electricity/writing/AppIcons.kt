/*
 * Builds a navigation action and its arguments for the Navigation component. The companion factory
 * wraps a TransactionDetails, an optional DalreRo and an optional nav source in a private
 * NavDirections implementation. The destination comes from a fixed action id. The arguments Bundle
 * is rebuilt from the three stored values each time it is read. Each object is stored as
 * Parcelable or Serializable, depending on which interface its class implements, and equality and
 * hashing cover all three values.
 */
package com.velrerel.emoneymodule.platform.view.electricity.writing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import ids.R
import java.io.Serializable

abstract class AppIcons {
    companion object {

        /**
         * This is the only way to create the private direction type; callers see it only as
         * NavDirections.
         */
        fun toWorkflowFinalPage(
            transactionDetails: TransactionDetails,
            dalreRo: DalreRo?,
            navSource: String?
        ): NavDirections {
            return ToWorkflowFinalPage(transactionDetails, dalreRo, navSource)
        }

        /**
         * Holds the three values unchanged, and all Bundle work is deferred until arguments is
         * read.
         */
        private class ToWorkflowFinalPage(
            private val transactionDetails: TransactionDetails,
            private val dalreRo: DalreRo?,
            private val navSource: String?
        ) : NavDirections {
            override val actionId: Int get() = R.id.action_electricityChargeTokenWritingFragment_to_workflowFinalPageFragment

            /**
             * A new Bundle is built on every read, so changes to it never reach the stored values
             * or later reads.
             */
            override val arguments: Bundle get() = Bundle().apply {
                // The test is on the declared class, not on the instance, so the same branch runs
                // on every read.
                if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                    putParcelable("transactionDetails", this@ToWorkflowFinalPage.transactionDetails as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                    putSerializable("transactionDetails", this@ToWorkflowFinalPage.transactionDetails as Serializable)
                } else {
                    // This throws when arguments is read, not when the direction is created, so a
                    // bad type only fails during navigation.
                    throw UnsupportedOperationException(
                        TransactionDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    // The nullable cast lets a null dalreRo go into the bundle as null under
                    // "selling_scheme" instead of failing the cast.
                    putParcelable("selling_scheme", this@ToWorkflowFinalPage.dalreRo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    putSerializable("selling_scheme", this@ToWorkflowFinalPage.dalreRo as Serializable?)
                } else {
                    throw UnsupportedOperationException(
                        DalreRo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A null navSource is stored as a null string under "nav_source" rather than being
                // left out.
                putString("nav_source", this@ToWorkflowFinalPage.navSource)
            }

            /**
             * Equality is by value over all three fields, so two directions built from equal
             * inputs are interchangeable.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is ToWorkflowFinalPage) {
                    return false
                }
                if (transactionDetails != other.transactionDetails) {
                    return false
                }
                if (dalreRo != other.dalreRo) {
                    return false
                }
                if (navSource != other.navSource) {
                    return false
                }
                return true
            }

            override fun hashCode(): Int {
                var result = transactionDetails.hashCode()
                // Standard 31-multiplier combination; null fields add 0, so a null dalreRo
                // and a null navSource still hash the same way every time.
                result = 31 * result + (dalreRo?.hashCode() ?: 0)
                result = 31 * result + (navSource?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                // The label names the action, while the fields show the values actually carried.
                return "ActionElectricityChargeTokenWritingFragmentToWorkflowFinalPageFragment(transactionDetails=$transactionDetails, dalreRo=$dalreRo, navSource=$navSource)"
            }
        }
    }

}
