/*
 * Holds the typed navigation arguments for the waiting dialog: a transaction id and a DalreRo read
 * from the "selling_scheme" key. fromBundle throws IllegalArgumentException when either key is
 * missing, and also when the scheme is null. equals, hashCode and toString are written by hand
 * over the two fields.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.waitingconfirmationdialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

class WaitingConfirmationDialogArgs(
    val transactionId: Long,
    val dalreRo: DalreRo,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WaitingConfirmationDialogArgs {
            // Setting the class loader lets the bundle unmarshal the DalreRo class from this
            // module.
            bundle.classLoader = WaitingConfirmationDialogArgs::class.java.classLoader
            // The key must be present; getLong's default of 0 is never used as a fallback.
            val transactionId : Long = if (bundle.containsKey("transactionId")) {
        bundle.getLong("transactionId")
      } else {
        throw IllegalArgumentException("Required argument \"transactionId\" is missing and does not have an android:defaultValue")
      }

            val dalreRo : DalreRo?
            if (bundle.containsKey("selling_scheme")) {
                dalreRo = when {
                    // The check is made on the declared class. bundle.get returns whatever was
                    // stored, and the cast throws ClassCastException if that is another type.
                    Parcelable::class.java.isAssignableFrom(DalreRo::class.java) ||
                            Serializable::class.java.isAssignableFrom(DalreRo::class.java)
                    -> bundle.get("selling_scheme") as DalreRo?
                    else -> throw UnsupportedOperationException(DalreRo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selling_scheme\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null is rejected, because dalreRo is non-null
            // in the constructor.
            if (dalreRo == null) {
                throw IllegalArgumentException("Argument \"selling_scheme\" is marked as non-null but was passed a null value.")
            }

            return WaitingConfirmationDialogArgs(
                transactionId,
                dalreRo
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WaitingConfirmationDialogArgs) return false

        if (transactionId != other.transactionId) return false
        // Scheme equality depends on DalreRo's own equals.
        if (dalreRo != other.dalreRo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = transactionId.hashCode()
        // For example, transactionId 7 gives a Long hash of 7, so the result is 217 plus the
        // DalreRo hash.
        result = 31 * result + dalreRo.hashCode()
        return result
    }

    override fun toString(): String {
        return "WaitingConfirmationDialogArgs(transactionId=$transactionId, dalreRo=$dalreRo)"
    }
}
